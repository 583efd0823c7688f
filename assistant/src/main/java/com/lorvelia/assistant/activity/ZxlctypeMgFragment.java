/*
 * Shows the sub-categories of one budget fee type, chosen with a radio group, and lets the user
 * add, delete and pick them. Every entry is loaded from ShouCangUtile store 8 into
 * ysTypeChildrens, and fileter copies the entries of the selected type into datasource, which
 * TypeAdapter displays. When the store is empty, InitDataThread writes default names from string
 * arrays on a background thread, and a main-thread Handler then reloads and refilters. Adds and
 * deletes go to the store first and then to both in-memory lists, so the two lists stay in step
 * with it. A tap passes the entry to the registered InterfaceCallback.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvelia.assistant.activity.interfaces.InterfaceCallback;
import com.lorvelia.bean.YsTypeChildren;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class ZxlctypeMgFragment extends Fragment{
	private ListView listView;
	private TypeAdapter typeAdapter;
	/**
	 * List the adapter displays. TypeAdapter holds this same instance, so it is cleared and
	 * refilled but never reassigned.
	 */
	private List<YsTypeChildren> datasource;
	/**
	 * Every entry of every fee type, as read from store 8. fileter reads from it, and
	 * getchildrentyps replaces it.
	 */
	private List<YsTypeChildren> ysTypeChildrens;
	private Dialog dlog;
	 /**
	  * Fee type most recently passed to fileter; new entries from the footer are created with it.
	  */
	 private String type;
	 private InterfaceCallback callback;
	public boolean fromjz;
	 /**
	  * Activity captured on the UI thread before seeding, so insertdatasource still has a context
	  * on the background thread.
	  */
	 private FragmentActivity seedActivity;
	 public ZxlctypeMgFragment() {
	}
	 public ZxlctypeMgFragment(boolean fromjz) {
		 this.fromjz=fromjz;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.zxlc_typemanagerfragment, null);
		 // Shown only while the default entries are being seeded.
		 dlog = new ToolUtil().createDialog(getActivity(),"初始化中");
		 RadioGroup radioGroup=(RadioGroup) view.findViewById(R.id.radiogroup);
		 radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button maps to one fee-type string, and fileter rebuilds the visible list
				// for it.
				switch (checkedId) {
				case R.id.sjf:
					fileter("设计费");
					break;
                case R.id.zxf:
                	fileter("装修费");
					break;
                case R.id.zcf:
                	fileter("主材费");
					break;
                case R.id.rzf:
                	fileter("软装费");
					break;
                case R.id.jdf:
                	fileter("家电费");
					break;
				case R.id.qtf:
					fileter("其他费");
					break;
				}
				
			}
		});
		 listView=(ListView) view.findViewById(R.id.listview);
		 datasource=new ArrayList<YsTypeChildren>();
		 typeAdapter=new TypeAdapter(datasource, getActivity());
		 listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// the footer row has no entry behind it
				if (position >= datasource.size()) {
					return false;
				}
				// The positive slot carries the cancel label and the negative slot the confirm
				// label, so the deletion runs in the negative listener.
				new AlertDialog.Builder(getActivity()).setTitle("删除分类")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						YsTypeChildren ysTypeChildren=datasource.get(position);
						Log.i("osme", "position:"+position+"  "+ysTypeChildren.getType());
						// The entry is removed from the store first, then from the visible list by
						// position and from the full list.
						ShouCangUtile.deleteshoucang(8, getActivity(), ysTypeChildren, null);
						datasource.remove(position);
						// After removing by object equality, the loop also drops the first entry
						// with the same id; the break right after remove stops the for-each
						// iterator from throwing ConcurrentModificationException.
						ysTypeChildrens.remove(ysTypeChildren);
						for(YsTypeChildren ys:ysTypeChildrens){
							if (ys.getId()==ysTypeChildren.getId()) {
								ysTypeChildrens.remove(ys);
								Log.i("osme", "删除了一个");
								break;
							}
						}
						typeAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				}).create().show();
				return true;
			}
		});
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The footer sits at index datasource.size(), so the bound check keeps it from
				// reaching the callback.
				if (callback!=null && position < datasource.size()) {
					callback.callback(datasource.get(position));
				}
			}
		});
		 // Footer row whose add button opens a name prompt for a new entry of the current type.
		 View footerview=LayoutInflater.from(getActivity()).inflate(R.layout.zxlc_chidrentype_footer,null);
		 footerview.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText editText=new EditText(getActivity());
				new AlertDialog.Builder(getActivity())
			    .setView(editText)
				.setTitle("添加分类")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The duplicate check uses an exact name match among the entries shown for
						// the current type only, so the same name may exist under another type. A
						// blank name is rejected after trimming, but the untrimmed text is what
						// gets stored.
						String name=editText.getText().toString();
						boolean has=false;
						for(YsTypeChildren ysTypeChildren:datasource){
							if (ysTypeChildren.getName().equals(name)) {
								has=true;
								break;
							}
						}
						if (!TextUtils.isEmpty(name.trim())&&!has) {
							YsTypeChildren ysTypeChildren=new YsTypeChildren(type, name);
							// The id returned by the store is set on the entry so that a later
							// delete can match it by id.
							long reid=ShouCangUtile.addshoucang(8, ysTypeChildren, getActivity(), null);
							ysTypeChildren.setId(reid);
							ysTypeChildrens.add(ysTypeChildren);
							datasource.add(ysTypeChildren);
							typeAdapter.notifyDataSetChanged();
						}
						dialog.dismiss();
					}
				}).create().show();;
			}
		});
		// The footer is added before setAdapter; older Android versions reject addFooterView after
		// an adapter is set.
		listView.addFooterView(footerview);
		listView.setAdapter(typeAdapter);
		 getchildrentyps();
		 // An empty store means nothing has been seeded yet, so defaults are written off the UI
		 // thread.
		 if (ysTypeChildrens.size()==0) {
			 seedActivity=getActivity();
			 dlog.show();
			 // The Handler is created on the main thread, so handleMessage runs there. Message 1
			 // means seeding is done: reload from the store, show the design-fee type and close
			 // the dialog.
			 new InitDataThread(new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(msg.what==1){
						getchildrentyps();
						fileter("设计费");
						typeAdapter.notifyDataSetChanged();
						if (dlog!=null) {
							dlog.dismiss();
						}
						
					}
				}
				 
			 }).start();
		}
		 // Runs straight away; while seeding, the list stays empty until the handler refilters.
		 fileter("设计费");
		return view;
	}

	public void getchildrentyps() {
		// Each call starts a fresh list; a null or empty result from the store leaves it empty.
		ysTypeChildrens=new ArrayList<YsTypeChildren>();
		List<YsTypeChildren> datas=(List<YsTypeChildren>) ShouCangUtile.getshoucang(8, getActivity(), null, null);
		if (datas != null && datas.size() > 0) {
			ysTypeChildrens.addAll(datas);
		}
	}
	
	/**
	 * Keeps only entries whose type equals the argument exactly, then records that type for later
	 * adds.
	 */
	public void fileter(String type){
		datasource.clear();
		for(YsTypeChildren children:ysTypeChildrens){
			if (children.getType().equals(type)) {
				Log.i("osme", children.getName()+"lll");
				datasource.add(children);
			}
		}
		this.type=type;
		typeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Adapter over the shared datasource list; getItemId returns the position, not the stored id.
	 */
	class TypeAdapter extends BaseAdapter{
       private LayoutInflater inflater;
       private List<YsTypeChildren> datas; 
		TypeAdapter(List<YsTypeChildren> datas,Context context){
		inflater=LayoutInflater.from(context);
		this.datas=datas;
		
	}
		@Override
		public int getCount() {
			
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its name text is reset.
			if (convertView==null) {
				convertView=inflater.inflate(R.layout.zxlc_chidrenitem, null);
			}
			TextView textView=(TextView) convertView.findViewById(R.id.name);
			textView.setText(datas.get(position).getName());
			return convertView;
		}
		
	}
	/**
	 * For each of the six fee types, stores one entry per string in that type's array. The
	 * returned ids are not kept; handleMessage re-reads the store afterwards.
	 */
	public void insertdatasource(){
		FragmentActivity activity=seedActivity!=null?seedActivity:getActivity();
		String sjf[]=activity.getResources().getStringArray(R.array.zxlc_sjf1);
		for(String str:sjf){
			ShouCangUtile.addshoucang(8, new YsTypeChildren("设计费", str), activity, null);
		}
		String zxf[]=activity.getResources().getStringArray(R.array.zxlc_zxf);
		for(String str:zxf){
			ShouCangUtile.addshoucang(8, new YsTypeChildren("装修费", str), activity, null);
		}
		String zcf[]=activity.getResources().getStringArray(R.array.zxlc_zcf);
		for(String str:zcf){
			ShouCangUtile.addshoucang(8, new YsTypeChildren("主材费", str), activity, null);
		}
		String rzf[]=activity.getResources().getStringArray(R.array.zxlc_rzf);
		for(String str:rzf){
			ShouCangUtile.addshoucang(8, new YsTypeChildren("软装费", str), activity, null);
		}
		String jdf[]=activity.getResources().getStringArray(R.array.zxlc_jdf);
		for(String str:jdf){
			ShouCangUtile.addshoucang(8, new YsTypeChildren("家电费", str), activity, null);
		}
		String qtf[]=activity.getResources().getStringArray(R.array.zxlc_qtf);
		for(String str:qtf){
			ShouCangUtile.addshoucang(8, new YsTypeChildren("其他费", str), activity, null);
		}
	}
	
	public InterfaceCallback getCallback() {
		return callback;
	}
	public void setCallback(InterfaceCallback callback) {
		this.callback = callback;
	}	
	/**
	 * Seeds the defaults, then sends message 1 so the UI thread reloads.
	 */
	class InitDataThread extends Thread{
		 private Handler handler;
		 public InitDataThread(Handler handler) {
			this.handler=handler;
		}
		@Override
		public void run() {
			insertdatasource();
			handler.sendEmptyMessage(1);
			super.run();
		}
	 }

}
