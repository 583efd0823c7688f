/*
 * Builds the rows of a diary-style thread list in which each Visitor holds a list of Blogs pieces,
 * each piece being optional text plus an optional image URL. When setIndex(1) has been called, row
 * 0 is drawn as the main post; every other row is drawn as a reply with author, floor, time, an
 * optional quoted block and a reply button. Image thumbnails are requested through the shared
 * ImageFetcher. Tapping an image opens BrowsePic over the images of all visitors. The reply button
 * stores its data in ykbundle and then either asks for login or opens the reply screen.
 */
package com.lorvelia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.BrowsePic;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.assistant.activity.To8toLoginActivity;
import com.lorvelia.assistant.activity.ZxrzHuifuActivity;
import com.lorvelia.bean.Blogs;
import com.lorvelia.bean.Filename;
import com.lorvelia.bean.Quote;
import com.lorvelia.bean.Visitor;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RiziInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Visitor> visitorList;
	private ImageFetcher mImageFetcher;
	/**
	 * The constructor casts the given Context to Activity, so it throws ClassCastException for any
	 * other Context. The Activity is needed for startActivityForResult and for switching screens
	 * from the click listeners.
	 */
	private Activity context;
	/**
	 * Stays null until a reply button is clicked, and each click replaces it. After the login
	 * screen returns, the host can read the pending reply target through getYkbundle.
	 */
	public Bundle ykbundle;
	/**
	 * At the default of -1, row 0 is drawn as an ordinary reply; only the value 1 gives row 0 the
	 * main-post layout.
	 */
	private int index=-1;
	public RiziInfoAdapter(Context mcontext,
			ArrayList<Visitor> visitorList,ImageFetcher mImageFetcher) {
		inflater = LayoutInflater.from(mcontext);
		this.visitorList = visitorList;
		this.mImageFetcher = mImageFetcher;
		this.context=(Activity) mcontext;
	}

	/**
	 * 返回记录条数
	 */
	@Override
	public int getCount() {
		return visitorList.size();
	}

	public Bundle getYkbundle() {
		return ykbundle;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 返回一个选项
	 */
	@Override
	public Object getItem(int position) {
		return visitorList.get(position);
	}

	/**
	 * 返回选项的ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回选项view
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ArrayList<Blogs> blogsList = visitorList.get(position).getList();
		final Visitor visitor=visitorList.get(position);
		// Both branches inflate a new row and ignore convertView, because the two row layouts
		// differ and the image pieces are added dynamically.
		if (position == 0&&index==1) {
			convertView = inflater.inflate(R.layout.tuwen_item, null);
			LinearLayout layout_tuwen = (LinearLayout) convertView
					.findViewById(R.id.layout_tuwen);
			layout_tuwen.removeAllViews();
			for (Blogs blogs : blogsList) {
				RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
						R.layout.zxrzinfo_lv_item, null);
				TextView tv = (TextView) linearLayout.findViewById(R.id.tv);
				RelativeLayout layout = (RelativeLayout) linearLayout.findViewById(R.id.layout);
				ImageView iv = (ImageView) linearLayout.findViewById(R.id.iv);
				// A piece with empty text hides its TextView, so an image-only piece takes no
				// space for text.
				if ("".equals(blogs.getText())) {
					tv.setVisibility(View.GONE);
				} else {
					tv.setText(blogs.getText());
				}

				// Each listener is built per piece and rescans the images of every visitor, so the
				// cost of binding grows with the total image count.
				iv.setOnClickListener(new MyOnClickListener(blogs.getUrl()));
				if (!"".equals(blogs.getUrl())) {
					try {
						String mytext = URLEncoder.encode(blogs.getUrl(),
								"utf-8");
						Log.i("osme", "http://www.decor-app.example/mobileapp/zxdiary.php?action=getforumthumb&url="
										+ mytext + "+&width=320&height=240&isfixed=1");
						mImageFetcher.loadImage(
								"http://www.decor-app.example/mobileapp/zxdiary.php?action=getforumthumb&url="
										+ mytext
										+ "+&width=320&height=240&isfixed=1", iv);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					// Without an image URL, the image container is removed from the piece, leaving
					// only the text.
					linearLayout.removeView(layout);
				}
				layout_tuwen.addView(linearLayout);
			}

		} 
		else {
			convertView = inflater.inflate(R.layout.zxrzinfo_lv_item_yk, null);
			Button btn_yy=(Button) convertView.findViewById(R.id.btn_yy);
			// The button receives the raw floor number string; MyButtonOnClickListener derives the
			// hint from it.
			btn_yy.setOnClickListener(new MyButtonOnClickListener(visitor.getFloornumber(),visitor.getTid(),visitor.getPid()));
			TextView  tv_yk_name=(TextView) convertView.findViewById(R.id.tv_yk_name);
			TextView  tv_ls=(TextView) convertView.findViewById(R.id.tv_ls);
			 TextView tv_fb_time=(TextView) convertView.findViewById(R.id.tv_fb_time);
			 LinearLayout layout=(LinearLayout) convertView.findViewById(R.id.layout_yy);
			 TextView tv_yy_yk=(TextView) convertView.findViewById(R.id.tv_yy_yk);
			 TextView tv_yy_yk_time=(TextView) convertView.findViewById(R.id.tv_yy_yk_time);
			 TextView yy_yk_nr=(TextView) convertView.findViewById(R.id.yy_yk_nr);
			 
			 tv_yk_name.setText(visitor.getAuthor());
			 // The label shows the floor minus one, so "5" displays as 4. A non-numeric floor
			 // string throws NumberFormatException here.
			 tv_ls.setText((Integer.valueOf(visitor.getFloornumber())-1)+"楼");
			 tv_fb_time.setText(visitor.getDateline());
			
			LinearLayout layout_tuwen = (LinearLayout) convertView
					.findViewById(R.id.layout_tuwen1);
			layout_tuwen.removeAllViews();
			Quote quote=visitor.getQuote();
			// The quote block appears only when the visitor carries a Quote.
			if(visitor.getQuote()==null){
				layout.setVisibility(View.GONE);
			}
			else{
				layout.setVisibility(View.VISIBLE);
				
				 tv_yy_yk.setText(quote.getAuthor());
				 tv_yy_yk_time.setText("发表于:"+quote.getPosttime());
				 yy_yk_nr.setText(quote.getContent());
			}
			// Reply pieces are built the same way as the main post's pieces, but into
			// layout_tuwen1 of the reply layout.
			for (Blogs blogs : blogsList) {
				RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
						R.layout.zxrzinfo_lv_item, null);
				TextView tv = (TextView) linearLayout.findViewById(R.id.tv);
				ImageView iv = (ImageView) linearLayout.findViewById(R.id.iv);
				RelativeLayout layout1 = (RelativeLayout) linearLayout.findViewById(R.id.layout);
				if ("".equals(blogs.getText())) {
					tv.setVisibility(View.GONE);
				} else {
					tv.setText(blogs.getText());
				}

				iv.setOnClickListener(new MyOnClickListener(blogs.getUrl()));
				if (!"".equals(blogs.getUrl())) {
					try {
						String mytext = URLEncoder.encode(blogs.getUrl(),
								"utf-8");
						Log.i("osme", "http://www.decor-app.example/mobileapp/zxdiary.php?action=getforumthumb&url="
										+ mytext + "+&width=320&height=240&isfixed=1");
						mImageFetcher.loadImage(
								"http://www.decor-app.example/mobileapp/zxdiary.php?action=getforumthumb&url="
										+ mytext
										+ "+&width=320&height=240&isfixed=1", iv);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					linearLayout.removeView(layout1);
				}
				layout_tuwen.addView(linearLayout);
			}
		}

		return convertView;
	}

	

	/**
	 * Collects the image filenames of every visitor into one list, so the image browser can page
	 * through the whole thread. It also records where the tapped URL sits in that list.
	 */
	public class MyOnClickListener implements OnClickListener {
		public int position;
		public ArrayList<Filename> list = new ArrayList<Filename>();

		/**
		 * url must be non-null, since it is dereferenced for each comparison. If no filename
		 * matches, position stays 0 and the browser opens at the first image.
		 */
		public MyOnClickListener(String url) {
			for (Visitor visitor : visitorList) {
				list.addAll(ToolUtil.getRiziUriList(visitor.getImages()));
			}
			for (Filename filename : list) {
				if (url.equals(filename.getFilename())) {
					position = list.indexOf(filename);
				}
			}

		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putParcelableArrayList("filename", list);
			bundle.putString("title", "图片浏览");
			// BrowsePic receives the start index under "position", the full list under "filename"
			// and a fixed title.
			ScreenSwitch.switchActivity(context, BrowsePic.class, bundle);
		}

	}
	public class MyButtonOnClickListener implements OnClickListener {
		public  String hint,tid,pid;
	
		public MyButtonOnClickListener(String hint,String tid,String pid) {
			// Uses the same floor-minus-one rule as the row label, so a floor of "3" produces a
			// hint naming floor 2.
			this.hint="回复"+(Integer.valueOf(hint)-1)+"楼";
			this.tid=tid;
			this.pid=pid;
		}

		@Override
		public void onClick(View v) {
			// The bundle is stored before the login check, so the reply target survives the round
			// trip through the login screen.
			ykbundle=new Bundle();
			ykbundle.putString("hint", hint);
			ykbundle.putString("tid", tid);
			ykbundle.putString("pid", pid);
			// An empty uid from the application instance means no user is logged in. In that case
			// login is started with request code 23, which the host Activity's onActivityResult
			// receives.
			if("".equals(To8toApplication.getInstance().getUid())){
				Intent intent_zxrz=new Intent();
				intent_zxrz.setClass(context, To8toLoginActivity.class);
				context.startActivityForResult(intent_zxrz, 23);
			}
			else{
			ScreenSwitch.switchActivity(context, ZxrzHuifuActivity.class, ykbundle);
			}
		}
	}
}
