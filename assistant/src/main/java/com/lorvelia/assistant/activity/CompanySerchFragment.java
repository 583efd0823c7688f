/*
 * Lets the user narrow a company search by four conditions. It uses a list of five labelled rows
 * and a second list of options that slides in over it. Tapping rows 1 to 4 sets type and loads the
 * matching options into filter. Tapping an option stores its id in the working copy
 * companySerchParamter, writes its label into that row of contentList, and slides the panel back.
 * initvalues builds the working copy from the host activity's parameters, and the done button
 * copies it back and asks the activity to reload. Town options for rows 2 and 3 come from loadData
 * and stay until resetFilters clears them.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.adapter.FilterAdapter;
import com.lorvelia.adapter.SelectListAdapter;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.CompanySerchParamter;
import com.lorvelia.bean.FilterCity;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CompanySerchFragment extends Fragment {

	

	private ListView conditionslist;
	private ListView conditionslist1;

	private List<String> contentList;
	public  SelectListAdapter selectListAdapter;
	private FilterAdapter filterAdapter;
	
	/**
	 * Price options from the application, with an id-0 choose-all entry put first; rebuilt each
	 * time the view is created.
	 */
	private ArrayList<SerchFilter> ys_list=new ArrayList<SerchFilter>();
	/**
	 * Town options for the service-area row; filled only by loadData's reply and emptied by
	 * resetFilters.
	 */
	private ArrayList<FilterCity> fw_list=new ArrayList<FilterCity>();
	/**
	 * Same towns for the office-address row; its size also decides whether loadData sends a
	 * request.
	 */
	private ArrayList<FilterCity> bg_list=new ArrayList<FilterCity>();
	private ArrayList<SerchFilter> zc_list=new ArrayList<SerchFilter>();
	/**
	 * Which condition the option panel currently serves; the option click listener uses it to pick
	 * the row index and parameter to update.
	 */
	public TYPE type = TYPE.QB;
	/**
	 * 筛选条件枚举
	 *
	 */
	public enum TYPE {
		/**全部*/
		QB,
		/** 预算 */
		YS,
		/** 服务 */
		FW,
		/** 办公  */
		BG,
		/** 专长  */
		ZC
	}
	/**
	 * Backing list of filterAdapter; always changed in place with clear then addAll, so the
	 * adapter keeps the same list object.
	 */
	private List<SerchFilter> filter=new ArrayList<SerchFilter>();
	
	private RelativeLayout mRelativeLayout;
	/**
	 * Host whose mCompanySerchParamter is read by initvalues and written by the done button and
	 * resetFilters.
	 */
	private FindCompanyActivity activity;
	
	
	
	

	

	

	public CompanySerchFragment() {
		super();
	}
	
	

	public CompanySerchFragment(FindCompanyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the system recreates the fragment it uses the no-argument constructor, so activity
		// is null here and is taken from getActivity() instead.
		if (activity == null) {
			activity = (FindCompanyActivity) getActivity();
		}
		View v = inflater.inflate(R.layout.companyserchfragment, null);
		conditionslist = (ListView) v.findViewById(R.id.conditionslist);
		contentList = new ArrayList<String>();
		// Arrays.asList gives a fixed-size list, so set works but add or remove would throw. Row
		// order 0 all, 1 price, 2 service area, 3 office, 4 style is assumed by every
		// contentList.set index in this class.
		contentList = Arrays.asList(getResources().getStringArray(
				R.array.filter_array));
		selectListAdapter = new SelectListAdapter(getActivity(), contentList);
		conditionslist.setAdapter(selectListAdapter);
		conditionslist.setOnItemClickListener(new MyOnItemClickListener());
		conditionslist1=(ListView) v.findViewById(R.id.conditionslist1);
		
		filterAdapter=new FilterAdapter(getActivity(), filter);
		conditionslist1.setAdapter(filterAdapter);
		conditionslist1.setOnItemClickListener(new MyOnItemClickListener1());
		ys_list.clear();
		ys_list.addAll(To8toApplication.getInstance().getPricesList());
		// Id 0 is the none value, so picking this entry stores price "0", which initvalues shows
		// as the default label.
		ys_list.add(0, new SerchFilter(0, "选择全部", ""));
		zc_list.clear();
		zc_list.addAll(To8toApplication.getInstance().getMainstyleList());
		zc_list.add(0, new SerchFilter(0, "选择全部", ""));
		
		v.findViewById(R.id.btn_wc).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// All four choices reach the activity only on this tap; city is not copied because
				// no option in this panel changes it.
				activity.mCompanySerchParamter.setArea(companySerchParamter.getArea());
				activity.mCompanySerchParamter.setPrice(companySerchParamter.getPrice());
				activity.mCompanySerchParamter.setServicearea(companySerchParamter.getServicearea());
				activity.mCompanySerchParamter.setStyle(companySerchParamter.getStyle());
				activity.closeAndReload();
			}
		});
		mRelativeLayout= (RelativeLayout) v.findViewById(R.id.listlayout);
		return v;
	}
	
	
	/**
	 * Working copy of the search parameters, created only in initvalues. initvalues must therefore
	 * run before any row, option or done tap, since all of them use it.
	 */
	CompanySerchParamter companySerchParamter;
	
	
	
/**
 * Requests the town list for cityname; tag is passed through to the listener. onComplete fills
 * both town lists from the reply and refills filter with the one of the open row.
 */
public void loadData(String tag,String cityname){

		
		// One entry or fewer counts as not loaded, so a request is made on first open or after
		// resetFilters; otherwise the cached towns are reused.
		if(bg_list.size()<=1){
			To8toParameters parameters = new To8toParameters();
			parameters.addParam("url",
					"http://www.decorhub.example/mobileapp/zxhelper.php?action=gettown");
			parameters.addParam("cityname", cityname);
			parameters.addParam("requestype", "get");
			new To8toRequestInterfaceImp().dorequest(parameters,
					new To8toResponseListener() {

						@Override
						public void onException(Exception e, String tag) {
							// On failure the option panel slides out and the row list returns, the
							// same way as after a choice.
							conditionslist.setVisibility(View.VISIBLE);
							mRelativeLayout.setVisibility(View.GONE);
							
							Animation anim = AnimationUtils.loadAnimation(getActivity(),
									R.anim.push_right_out);
							mRelativeLayout.startAnimation(anim);
							
							Animation anim2 = AnimationUtils.loadAnimation(getActivity(),
									R.anim.push_right_in);
							conditionslist.startAnimation(anim2);
							Toast.makeText(getActivity(), "加载失败", 0).show();
						}

						@Override
						public void onComplete(JSONObject json, String tag) {
							List<SerchFilter> towns = JsonParserUtils.getInstance().getCityList(json.toString());
							// Checked again so that a reply arriving after the lists were already
							// filled leaves them unchanged.
							if(towns!=null&&bg_list.size()<=1){
								fw_list.clear();
								for (SerchFilter town : towns) {
									// Each parsed item must be a FilterCity at runtime, or this
									// cast throws ClassCastException.
									fw_list.add((FilterCity) town);
								}
								bg_list.clear();
								bg_list.addAll(fw_list);
								filter.clear();
								// filter follows whichever town row is open: type BG shows
								// bg_list, and any other type shows fw_list.
								filter.addAll(type == TYPE.BG ? bg_list : fw_list);
								filterAdapter.notifyDataSetChanged();
							}
						}
					}, getActivity(),tag);
		}
		
		
	
	}
	
	private class MyOnItemClickListener1 implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			conditionslist.setVisibility(View.VISIBLE);
			mRelativeLayout.setVisibility(View.GONE);
			
			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.push_right_out);
			mRelativeLayout.startAnimation(anim);
			
			Animation anim2 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.push_right_in);
			conditionslist.startAnimation(anim2);
			
			
			// type was set when the row was tapped; row 0 never opens this panel, so QB does
			// nothing.
			switch (type) {
			case QB:
				break;
			case YS:
				
				SerchFilter  serchFilter=(SerchFilter)parent.getItemAtPosition(position);
				
				// The row label becomes the chosen name and the parameter its id as a string; for
				// example, an option with id 3 stores price "3".
				contentList.set(1, serchFilter.getName());
				companySerchParamter.setPrice(String.valueOf(serchFilter.id));
				break;
			case FW:
				FilterCity filterCity=(FilterCity)parent.getItemAtPosition(position);
				contentList.set(2, filterCity.getTownname());
				Log.i("osme", "fw:"+String.valueOf(filterCity.id));
				companySerchParamter.setServicearea(String.valueOf(filterCity.id));
				
				break;
			case ZC:
				SerchFilter style=(SerchFilter)parent.getItemAtPosition(position);
				contentList.set(4, style.name);
				companySerchParamter.setStyle(String.valueOf(style.id));
				break;

			case BG:
				FilterCity area=(FilterCity)parent.getItemAtPosition(position);
				contentList.set(3, area.getTownname());
				companySerchParamter.setArea(String.valueOf(area.id));
				break;
			}
			selectListAdapter.notifyDataSetChanged();
		}
		
		
	}

	


	
/**
 * Clears both town lists so the next open of rows 2 or 3 sends a new request, and restores the
 * default row labels. It sets only the activity's area and service area to "0"; price, style and
 * the working copy are left as they were.
 */
public void resetFilters(){
	fw_list.clear();
	bg_list.clear();
		filterAdapter.notifyDataSetChanged();
		contentList = Arrays.asList(getResources().getStringArray(
				R.array.filter_array));
		selectListAdapter.setContentList(contentList);
		selectListAdapter.notifyDataSetChanged();
		conditionslist.setVisibility(View.VISIBLE);
	
	activity.mCompanySerchParamter.setArea("0");
	activity.mCompanySerchParamter.setServicearea("0");
	
}
/**
 * Shows the row list and copies the activity's parameters into a fresh working copy. It then sets
 * each row label from the argument's ids.
 */
public void initvalues(CompanySerchParamter mCompanySerchParamter){
	this.mRelativeLayout.setVisibility(View.GONE);
	this.conditionslist.setVisibility(View.VISIBLE);

	companySerchParamter = new CompanySerchParamter();
	companySerchParamter.setCity(activity.mCompanySerchParamter.getCity());
	companySerchParamter.setArea(activity.mCompanySerchParamter.getArea());
	companySerchParamter.setPrice(activity.mCompanySerchParamter.getPrice());
	companySerchParamter.setServicearea(activity.mCompanySerchParamter.getServicearea());
	companySerchParamter.setStyle(activity.mCompanySerchParamter.getStyle());
	
	Log.i("osme", ("ss"+mCompanySerchParamter.getServicearea()));
	
	// Each id must parse as an integer, or parseInt throws NumberFormatException. An id of 0 shows
	// the default label; any other id shows the matching option's name, so price "3" finds the
	// ys_list entry with id 3. If nothing matches, the row keeps its current text.
	if(Integer.parseInt(mCompanySerchParamter.getPrice()) != 0){
		for(SerchFilter serch:ys_list){
			if(serch.getId()==(Integer.parseInt(mCompanySerchParamter.getPrice()))){
				contentList.set(1, serch.getName());
				break;
			}
			
		}
		
	}else{
		contentList.set(1, "预算价格");
	}

	if(Integer.parseInt(mCompanySerchParamter.getServicearea()) != 0){
		// Town ids match only after loadData has filled fw_list and bg_list; before that these
		// rows keep their current text.
		for(FilterCity filterCity:fw_list){
			Log.i("osme", ""+filterCity.getId()+"-- "+(Integer.parseInt(mCompanySerchParamter.getServicearea())));
			if(filterCity.getId()==(Integer.parseInt(mCompanySerchParamter.getServicearea()))){
				contentList.set(2, filterCity.getName());
				break;
			}
			
		}
		
	}else{
		contentList.set(2, "服务区域");
	}
	
	if(Integer.parseInt(mCompanySerchParamter.getArea()) != 0){
		for(FilterCity serch:bg_list){
			if(serch.getId()==(Integer.parseInt(mCompanySerchParamter.getArea()))){
				contentList.set(3, serch.getName());
				break;
			}
			
		}
		
	}else{
		contentList.set(3, "办公地址");
	}

	if(Integer.parseInt(mCompanySerchParamter.getStyle()) != 0){
		for(SerchFilter serch:zc_list){
			if(serch.getId()==(Integer.parseInt(mCompanySerchParamter.getStyle()))){
				contentList.set(4, serch.getName());
				break;
			}
			
		}
		
	}else{
		contentList.set(4, "专长风格");
	}

	
	selectListAdapter.notifyDataSetChanged();

}
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.i("osme", "点击了");

			// Positions follow the row order of filter_array.
			switch (position) {
			case 0:
				type = TYPE.QB;
				// Restores fresh labels and sets all four working values to "0"; the option panel
				// stays hidden for this row.
				contentList = Arrays.asList(getResources().getStringArray(
						R.array.filter_array));
				selectListAdapter.setContentList(contentList);
				selectListAdapter.notifyDataSetChanged();
				
				//查询全部
				companySerchParamter.setArea("0");
				companySerchParamter.setPrice("0");
				companySerchParamter.setServicearea("0");;
				companySerchParamter.setStyle("0");
				break;
			case 1:
				type = TYPE.YS;
				
				filter.clear();
				filter.addAll(ys_list);
				filterAdapter.notifyDataSetChanged();
				

				break;
				
			case 2:
				type = TYPE.FW;
				String citystr=companySerchParamter.getCity();
				// The town request uses the city name with the 市 suffix, which is appended only
				// when the city doesn't already contain it.
				String cityname=citystr.contains("市")?citystr:citystr+"市";
				
				loadData("1", cityname);
				
				
				// If no reply has filled fw_list yet, this shows an empty list, and onComplete
				// refills filter when the towns arrive.
				filter.clear();
				filter.addAll(fw_list);
				filterAdapter.notifyDataSetChanged();
				
				break;
			case 3:
				type = TYPE.BG;
				filter.clear();
				filter.addAll(bg_list);
				filterAdapter.notifyDataSetChanged();
				
				String mcitystr=companySerchParamter.getCity();
				String mcityname=mcitystr.contains("市")?mcitystr:mcitystr+"市";
				
				loadData("1", mcityname);
				break;
			case 4:
				type = TYPE.ZC;
				filter.clear();
				filter.addAll(zc_list);
				filterAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			// Rows 1 to 4 animate the option panel in and the row list out.
			if (position != 0) {
				conditionslist.setVisibility(View.GONE);
				mRelativeLayout.setVisibility(View.VISIBLE);
				filterAdapter.notifyDataSetChanged();
				Animation anim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.push_left_in);
				mRelativeLayout.startAnimation(anim);
				
				Animation anim2 = AnimationUtils.loadAnimation(getActivity(),
						R.anim.push_left_out);
				conditionslist.startAnimation(anim2);
			

			}

		}

	}

	

	

}
