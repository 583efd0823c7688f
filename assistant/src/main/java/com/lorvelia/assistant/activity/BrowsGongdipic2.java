/*
 * Full-screen pager over a list of site pictures, with a top bar for back and save. onCreate reads
 * the pictures and the start index from the intent. It builds one page fragment per picture
 * through MyAdapter, and all pages share the activity's ImageFetcher. filename always tracks the
 * name of the picture on the current page. Tapping a page toggles the bar through visiblegong, and
 * finish releases bitmaps through BitmapManager1.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.lorvelia.app.BitmapManager1;
import com.lorvelia.assistant.activity.view.photoview.PhotoView;
import com.lorvelia.bean.GongdiDayPic;
import com.lorvelia.util.Confing;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class BrowsGongdipic2 extends FragmentActivity implements
		View.OnClickListener {
	private Button btn_back;
	private Button btn_save;
	/**
	 * Comes from the "dpics" extra. It must not be empty, because onCreate reads the current item
	 * right away.
	 */
	List<GongdiDayPic> list;
	/**
	 * Last path segment of the current picture's filename. Both copies made on save use this name.
	 */
	String filename;
	ViewPager mPager;
	MyAdapter mAdapter;
	private ImageFetcher imageFetcher;
	private RelativeLayout relativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongdibigpic);
		btn_back = (Button) findViewById(R.id.btn_back1);
		btn_save = (Button) findViewById(R.id.btn_save1);

		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		relativeLayout = (RelativeLayout) findViewById(R.id.relative_top);
		// An alpha of 125 out of 255 makes the bar background about half transparent over the
		// picture.
		relativeLayout.getBackground().setAlpha(125);
		imageFetcher = ToolUtil.getImageFetcher(this);
		Intent intent = getIntent();
		list = (List<GongdiDayPic>) intent.getSerializableExtra("dpics");

		mPager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new MyAdapter(getSupportFragmentManager(), list,
				imageFetcher);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		// The start page defaults to 0. ViewPager clamps an index that is out of range, so
		// getCurrentItem returns the page actually shown.
		int index = intent.getIntExtra("index", 0);
		mPager.setCurrentItem(index);
		String filename_ = list.get(mPager.getCurrentItem()).getFilename();
		// Example: "a/b/c.jpg" gives "c.jpg". A name with no slash is kept whole, because
		// lastIndexOf returns -1 and the substring then starts at 0.
		filename = filename_.substring(filename_.lastIndexOf("/") + 1,
				filename_.length());
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Recomputes filename for the newly selected page, so a save always uses the picture
			// on screen.
			@Override
			public void onPageSelected(int arg0) {
				int c = mPager.getCurrentItem();
				GongdiDayPic p = list.get(c);
				String filename_ = p.getFilename();
				filename = filename_.substring(filename_.lastIndexOf("/") + 1,
						filename_.length());
			}
		});
	}

	@Override
	public void finish() {
		// Runs on every exit path: the back button here and the system back key alike.
		BitmapManager1.getinstance(5);
		BitmapManager1.recycle();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() ends in finish(), so the BitmapManager1 calls run once.
		super.onBackPressed();
	}

	/**
	 * Toggles the bar. When hidden, it becomes visible with top margin 0 and the entry animations.
	 * When visible, it gets a top margin of -72, the exit animations, and then GONE.
	 */
	public void visiblegong() {
		if (relativeLayout.getVisibility() == View.GONE) {
			relativeLayout.setVisibility(View.VISIBLE);
			Animation buttom_in = AnimationUtils.loadAnimation(this,
					R.anim.push_buttom_in2);
			Animation top_in = AnimationUtils.loadAnimation(this,
					R.anim.push_top_in2);
			buttom_in.setFillAfter(true);
			buttom_in.start();
			relativeLayout.setAnimation(top_in);
			buttom_in.setFillAfter(true);
			buttom_in.start();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout
					.getLayoutParams();
			layoutParams.topMargin = 0;
			relativeLayout.setLayoutParams(layoutParams);
		} else if (relativeLayout.getVisibility() == View.VISIBLE) {
			Animation buttom_out = AnimationUtils.loadAnimation(this,
					R.anim.push_buttom_out2);
			Animation top_out = AnimationUtils.loadAnimation(this,
					R.anim.push_top_out2);
			relativeLayout.setAnimation(top_out);
			buttom_out.setFillAfter(true);
			buttom_out.start();
			top_out.setFillAfter(true);
			top_out.start();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout
					.getLayoutParams();
			layoutParams.topMargin = -72;
			relativeLayout.setLayoutParams(layoutParams);
			relativeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back1:
			finish();
			break;
		case R.id.btn_save1:
			// Mounted external storage is checked first, so no copy is attempted without it.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "请插入sdcard", 2000).show();;
				return;
			}
			// The page shows the fetcher's download of the picture: a copy lands where saving looks.
			new ToolUtil().movefile(Utils.getDiskCacheDir(this) + "/" + ImageCache.hashKeyForDisk("http://pic.example/gongdi_pic/"
					+ list.get(mPager.getCurrentItem()).getFilename()), Confing.to8to_cach + "/" + filename);
			// If the first copy produced no file, the fetcher has not yet stored this picture, so
			// the user is asked to try again later.
			if (!new File(Confing.to8to_cach + "/" + filename).exists()) {
				Toast.makeText(this,
						"图片未加载完成，请稍后再试", 1000).show();
				return;
			}
			MobclickAgent.onEvent(this, "savepic");

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File sdcardDir = Environment.getExternalStorageDirectory();
				// The second copy moves the picture from the cache folder into the save folder,
				// and the toast reports the full destination path.
				new ToolUtil().movefile(Confing.to8to_cach + "/" + filename,
						Confing.savepic + "/" + filename);
				Toast.makeText(
						this,
						"已保存至" + Confing.savepic + "/" + filename, 2000).show();
			} else {
				Toast.makeText(this, "sdcard不可用不能保存", 1500)
						.show();
			}
			break;
		}
	}

	/**
	 * The picture travels through the arguments Bundle and is read back in onCreate. The fetcher
	 * is set by this constructor, or taken from the host activity after a restore.
	 */
	public static class ArrayListFragment extends Fragment {
		private PhotoView img;
		GongdiDayPic p;
		private TextView describtion;
		ImageFetcher imageFetcher;
		/**
		 * A public no-argument constructor lets the framework rebuild the fragment from its saved
		 * arguments.
		 */
		public ArrayListFragment() {
		}
		public ArrayListFragment(GongdiDayPic pic,ImageFetcher fetcher) {
			imageFetcher = fetcher;
			Bundle args = new Bundle();
			args.putSerializable("data", pic);
			setArguments(args);

		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Null arguments leave p null. onCreateView and onResume both dereference p, so pages
			// must be built through the two-argument constructor.
			p = (GongdiDayPic) (getArguments() != null ? getArguments()
					.getSerializable("data") : null);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// 获取我们创建的布局
			View v = inflater
					.inflate(R.layout.zuoyouitem, container, false);
			img = (PhotoView) v.findViewById(R.id.mbigimg);
			describtion = (TextView) v.findViewById(R.id.shuoming);
			if (imageFetcher == null) {
				imageFetcher = ((BrowsGongdipic2) getActivity()).imageFetcher;
			}
			// A tap anywhere on the page asks the host to toggle its bar. The cast requires the
			// host to be a BrowsGongdipic2.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BrowsGongdipic2 b = (BrowsGongdipic2) getActivity();
					b.visiblegong();

				}
			});
			imageFetcher.loadImage(
					"http://pic.example/gongdi_pic/" + p.getFilename(), img);
			Log.i("osme", "地址：" + p.getFilename());

			return v;
		}

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onResume() {
			// The image is requested again on every resume, after the first request in
			// onCreateView, and the caption is set from getDemo here.
			imageFetcher.loadImage(
					"http://pic.example/gongdi_pic/" + p.getFilename(), img);
			describtion.setText(p.getDemo());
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
	 * FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
	 * getItem only for positions it has not made yet, so each picture gets one page fragment.
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		List<GongdiDayPic> pics;
		private ImageFetcher imageFetcher;

		public MyAdapter(FragmentManager fm, List<GongdiDayPic> pics,ImageFetcher fetcher) {
			super(fm);
			this.pics = pics;
			imageFetcher = fetcher;
		}

		@Override
		public int getCount() {
			// Page count equals picture count, so page positions index list directly.
			return pics.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each page receives its own picture plus the shared fetcher, so all pages load
			// through one image cache.
			return new ArrayListFragment(pics.get(position),imageFetcher);
		}
	}
}
