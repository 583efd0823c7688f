/*
 * Shows a swipeable full-screen gallery of the pictures passed in the intent extras: a Filename
 * list under "filename", a start index under "position", and a title. MyAdapter makes one
 * ArrayListFragment per list entry. Each fragment loads its picture into a PhotoView through the
 * activity's single ImageFetcher. A "n of size" counter follows the pager through the shared
 * position field, both when the user swipes (onPageSelected) and when they tap the left/right
 * arrows. The activity's pause, resume and destroy methods switch the fetcher's early exit on and
 * off, flush its cache and finally close it.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.ImageWorker;
import com.lorvelia.assistant.activity.view.photoview.PhotoView;
import com.lorvelia.bean.Filename;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BrowsePic extends FragmentActivity implements View.OnClickListener {
	private ImageView btn_left, iv_jt_zuo, iv_jt_you;
	private TextView title_tv, tv_select_page;
	private String title;
	private List<Filename> url_list;
	/**
	 * Starts as the 0-based index from the intent. After onCreate, the swipe listener and both
	 * arrow buttons write it, and it must stay equal to the pager's current item plus one.
	 */
	private int position;
	/**
	 * Cached list length; the right arrow uses it as the last page number.
	 */
	private int size;
	private ViewPager mPager;
	private  MyAdapter mAdapter;
	private ImageFetcher mImageFetcher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browsepic);
		ToolUtil toolutil = new ToolUtil();
		// One fetcher serves every page of this activity and is closed in onDestroy.
		mImageFetcher=toolutil.getImageFetcher(this);
		Bundle bundle = getIntent().getExtras();
		url_list = bundle.getParcelableArrayList("filename");
		position = bundle.getInt("position");
		title = bundle.getString("title");
		// The extras must carry the "filename" list, since its size is read straight away.
		size = url_list.size();
		
		btn_left = (ImageView) findViewById(R.id.btn_left);
		title_tv = (TextView) findViewById(R.id.title_tv);
		iv_jt_zuo = (ImageView) findViewById(R.id.iv_jt_zuo);
		iv_jt_you = (ImageView) findViewById(R.id.iv_jt_you);
		tv_select_page = (TextView) findViewById(R.id.tv_select_page);
		
		title_tv.setText(title);
		// Example: a start index of 0 with five pictures shows "1 of 5".
		tv_select_page.setText((position+1) + " of " + size);
		
		btn_left.setOnClickListener(this);
		iv_jt_you.setOnClickListener(this);
		iv_jt_zuo.setOnClickListener(this);
		mPager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new MyAdapter(getSupportFragmentManager(),url_list,mImageFetcher);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		// The listener is attached only after this jump, so the first page is not reported to
		// onPageSelected; the counter was set directly above instead.
		mPager.setCurrentItem(position);
		// From here on position is the 1-based page number shown to the user
		position++;
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageSelected(int arg0) {
				Filename map=url_list.get(arg0);
				// Example: swiping to item 2 makes position 3 and shows "3 of size".
				position=arg0+1;
				tv_select_page.setText(position + " of " + size);
			}
		});
		// Keeps two pages on each side alive, so nearby fragments keep their loaded views while
		// the user swipes.
		mPager.setOffscreenPageLimit(2);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.iv_jt_zuo:
			// Position 1 is the first page. Example: from 3 it becomes 2 and the pager moves to
			// item 1, after which onPageSelected writes the same value again.
			if (position != 1) {
				position--;
				tv_select_page.setText(position+" of " + size);
				mPager.setCurrentItem(position-1);
			}
			break;
		case R.id.iv_jt_you:
			// Stops at the last page, where position equals size.
			if (position != size) {
				position++;
				tv_select_page.setText(position+" of " + size);
				mPager.setCurrentItem(position-1);
			}
			break;
		}
	}
	//显示
	public static class ArrayListFragment extends Fragment {
		private PhotoView img;
		private TextView describtion;
		Filename pic;
		/** This page's fetcher: set by newInstance, taken again from the host in onCreateView. */
		private ImageFetcher imgFetcher;
		/**
		 * The picture goes into the argument bundle, which the framework keeps when it recreates
		 * the fragment; the fetcher is only set on the field.
		 */
		static ArrayListFragment newInstance(Filename pic,ImageFetcher mimgFetcher) {
			ArrayListFragment f = new ArrayListFragment();
			Bundle args = new Bundle();
			args.putSerializable("data", pic);
			f.setArguments(args);
			f.imgFetcher=mimgFetcher;
			return f;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// 每次页面调起都加载当先的大图
			pic = getArguments() != null ? (Filename) getArguments().getSerializable("data") : null;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v=inflater.inflate(R.layout.zuoyouitem, container, false);
			 img = (PhotoView) v.findViewById(R.id.mbigimg);
				describtion=(TextView)v.findViewById(R.id.shuoming);
				describtion.setVisibility(View.GONE);
				// The cast requires the host activity to be BrowsePic.
				imgFetcher = ((BrowsePic) getActivity()).mImageFetcher;
				imgFetcher.loadImage(pic.getFilename(),img);
			return v;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// img is null if no view was ever created. Cancelling stops any pending load for this
			// view, and clearing the drawable drops its bitmap reference.
			if (img != null) {
				ImageWorker.cancelWork(img);
				img.setImageDrawable(null);
			}
		}

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onResume() {
			// Relies on imgFetcher having been set by newInstance or by onCreateView before the
			// fragment resumes.
			imgFetcher.setPauseWork(false);
			super.onResume();

		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

	}

	/**
	 * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for a
	 * position, so each page is normally built once.
	 */
	public static class MyAdapter extends FragmentPagerAdapter {
		List<Filename> pics;
		ImageFetcher mFetcher;
		public MyAdapter(FragmentManager fm, List<Filename> pics,ImageFetcher mFetcher) {
			super(fm);
			this.pics = pics;
			this.mFetcher=mFetcher;
		}
		@Override
		public int getCount() {
			return pics.size();
		}
		@Override
		public Fragment getItem(int position) {
			return ArrayListFragment.newInstance(pics.get(position),mFetcher);
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// While paused, pending image tasks stop early and the cache is written out; onResume
		// turns the early exit off again.
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
	}
}
