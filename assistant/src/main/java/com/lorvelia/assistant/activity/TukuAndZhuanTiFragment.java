/*
 * A fragment form of the picture and topic screen that owns no side menu and instead reports to
 * its host through an InterfaceCallback. Switching tabs, resuming and pressing the filter button
 * each send a message: a Map whose Confing.SLIDINGMENUEENABLE entry is "ok" on the picture tab and
 * "no" on the topic tab, or null for the filter button. The picture and topic fragments are child
 * fragments, and guss and fillter forward menu choices to the picture fragment. Every callback
 * call is skipped when no callback was given, as with the no-argument constructor.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.interfaces.InterfaceCallback;
import com.lorvelia.util.Confing;
import com.lorvelia.util.MyToast;
import com.lorvelia.wireless.to8to.R;

import java.util.HashMap;
import java.util.Map;

public class TukuAndZhuanTiFragment extends Fragment {
	private long exitTime = 0;
	private RadioButton tukuradiobtn;
	private RadioButton zhuantiradiobtn;
	private ImageFetcher imageFetcher;
	private LinearLayout zhuantilayout;
	private LinearLayout tukulayout;
	public TukuFragment tukuFragment;
	private View shaixuan;
	private InterfaceCallback callback;

	public TukuAndZhuanTiFragment(InterfaceCallback callback) {
		super();
		this.callback = callback;
	}

	public TukuAndZhuanTiFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.activity_tuku, null);
		shaixuan = rootview.findViewById(R.id.shaixuan);
		tukuradiobtn = (RadioButton) rootview.findViewById(R.id.tuku);
		zhuantiradiobtn = (RadioButton) rootview.findViewById(R.id.zhuti);
		RadioGroup radioGroup = (RadioGroup) rootview
				.findViewById(R.id.radiogroup);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.tuku) {
							tukuradiobtn.setTextColor(getResources().getColor(
									R.color.mainstyleclor));
							zhuantiradiobtn
									.setTextColor(getResources().getColor(
											android.R.color.white));
							tukulayout.setVisibility(View.VISIBLE);
							zhuantilayout.setVisibility(View.GONE);
							// The filter button shows only on the picture tab; INVISIBLE on the
							// topic tab keeps its space in the layout.
							shaixuan.setVisibility(View.VISIBLE);
							Map<String, String> maps = new HashMap<String, String>();
							// Tells the host that the side menu may be used on the picture tab;
							// the topic branch sends "no" the same way.
							maps.put(Confing.SLIDINGMENUEENABLE, "ok");
							if (callback != null) {
								callback.callback(maps);
							}
						} else {
							zhuantiradiobtn.setTextColor(getResources()
									.getColor(R.color.mainstyleclor));
							tukuradiobtn.setTextColor(getResources().getColor(
									android.R.color.white));
							zhuantilayout.setVisibility(View.VISIBLE);
							tukulayout.setVisibility(View.GONE);
							shaixuan.setVisibility(View.INVISIBLE);
							Map<String, String> maps = new HashMap<String, String>();
							maps.put(Confing.SLIDINGMENUEENABLE, "no");
							if (callback != null) {
								callback.callback(maps);
							}
						}
					}
				});

		// 绑定筛选点击事件
		rootview.findViewById(R.id.shaixuan).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if (callback != null) {
							// A null message stands for a filter-button press, so the host has to
							// handle null as well as the Map messages.
							callback.callback(null);
						}

					}
				});

		// 绑定图库和专题
		bindfragment(rootview);
		tukuradiobtn.setChecked(true);
		return rootview;
	}

	// 绑定图库和专题,进行分别绑定
	public void bindfragment(View rootview) {
		tukulayout = (LinearLayout) rootview.findViewById(R.id.tukucontaner);
		zhuantilayout = (LinearLayout) rootview
				.findViewById(R.id.zhuanticontaner);
		ZhuanTiFragment zhuantifragment = new ZhuanTiFragment();
		tukuFragment = new TukuFragment();
		Log.i("osme", "这里了：");
		// The picture and topic fragments both go through the child manager.
		FragmentTransaction ft = this.getChildFragmentManager()
				.beginTransaction();
		ft.replace(R.id.tukucontaner, tukuFragment);
		ft.commitAllowingStateLoss();
		if (tukuFragment == null) {
			Log.i("osme", "大爷的不可");
		}
		FragmentTransaction ftzhuanti = this.getChildFragmentManager()
				.beginTransaction();
		ftzhuanti.replace(R.id.zhuanticontaner, zhuantifragment);
		ftzhuanti.commitAllowingStateLoss();
	}

	@Override
	public void onResume() {
		super.onResume();
		Map<String, String> maps = new HashMap<String, String>();
		// 返回到这个fragment，不可用侧边栏了,如果是专题里面
		if (zhuantilayout.getVisibility() == View.VISIBLE) {
			maps.put(Confing.SLIDINGMENUEENABLE, "no");
			if (callback != null) {
				callback.callback(maps);
			}
		} else {
			maps.put(Confing.SLIDINGMENUEENABLE, "ok");
			if (callback != null) {
				callback.callback(maps);
			}
		}

	}

	/**
	 * tukuFragment is created in bindfragment, so a call made before onCreateView only logs.
	 */
	public void guss() {
		if (tukuFragment == null) {
			Log.i("osme", "空的");
		} else {
			tukuFragment.guss();
		}

	}

	public void fillter(Object object) {
		// The object is passed on unchanged and must be the Map that TukuFragment.filter casts it
		// to.
		tukuFragment.filter(object);
	}

	/**
	 * Not a Fragment callback, so the host activity has to call it. Back follows the same 2000 ms
	 * double-press rule as TukuActivity, and other keys go to the activity's onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				new MyToast(getActivity(), "再按一次退出");
				exitTime = System.currentTimeMillis();
			} else {
				getActivity().finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return true;
		}

		return getActivity().onKeyDown(keyCode, event);
	}

}
