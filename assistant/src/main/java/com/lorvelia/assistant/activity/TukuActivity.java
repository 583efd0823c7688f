/*
 * Shows a picture tab and a topic tab on one screen, each tab a fragment in its own container, and
 * attaches a right-side SlidingMenu that holds the filter menu. The radio group swaps which
 * container is visible, and the filter button opens or closes the menu. A choice made in the menu
 * reaches the picture fragment through Filter or Guess. The menu is built by bindmenue at the end
 * of onCreate, before any user event can reach the tab, filter or key handlers that use it.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvelia.util.MyToast;
import com.lorvelia.wireless.to8to.R;

import java.util.Map;

public class TukuActivity extends FragmentActivity {
	/**
	 * Created in bindmenue; the tab listener, the filter button and onKeyDown all dereference it.
	 */
	public SlidingMenu menu;
	private RadioButton tukuradiobtn;
	private RadioButton zhuantiradiobtn;
	private ImageFetcher imageFetcher;
	private LinearLayout zhuantilayout;
	private LinearLayout tukulayout;
	/**
	 * Kept so that menu choices can be forwarded to it; the topic fragment is not kept.
	 */
	private TukuFragment tukuFragment;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuku);
		// 绑定图库和专题两个frame
		bindfragment();
		tukuradiobtn = (RadioButton) findViewById(R.id.tuku);
		zhuantiradiobtn = (RadioButton) findViewById(R.id.zhuti);
		// Checked before the listener is attached, so this initial state neither runs the listener
		// nor touches menu, which does not exist yet.
		tukuradiobtn.setChecked(true);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Any tab switch first closes the side menu.
						menu.showContent();
						if (checkedId == R.id.tuku) {
							tukuradiobtn.setTextColor(getResources().getColor(
									R.color.mainstyleclor));
							zhuantiradiobtn
									.setTextColor(getResources().getColor(
											android.R.color.white)); 
							tukulayout.setVisibility(View.VISIBLE);
							zhuantilayout.setVisibility(View.GONE);
						} else {
							zhuantiradiobtn.setTextColor(getResources()
									.getColor(R.color.mainstyleclor));
							tukuradiobtn.setTextColor(getResources().getColor(
									android.R.color.white));
							zhuantilayout.setVisibility(View.VISIBLE);
							tukulayout.setVisibility(View.GONE);
						}
					}
				});
		// 绑定筛选点击事件
		findViewById(R.id.shaixuan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (menu.isMenuShowing()) {
					menu.showContent();
				} else {
					menu.showMenu();
				}
			}
		});

		// 绑定，实例化筛选按钮
		// attachactivity和绑定侧边栏
		bindmenue();
	}

	// 绑定图库和专题,进行分别绑定
	public void bindfragment() {
		tukulayout = (LinearLayout) findViewById(R.id.tukucontaner);
		zhuantilayout = (LinearLayout) findViewById(R.id.zhuanticontaner);

		ZhuanTiFragment zhuantifragment = new ZhuanTiFragment();
		tukuFragment = new TukuFragment();

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.tukucontaner, tukuFragment);
		// Two separate transactions, each replacing whatever is in its container;
		// commitAllowingStateLoss lets the commit go through even after state was saved, at the
		// cost of the change not being kept in that saved state.
		ft.commitAllowingStateLoss();

		FragmentTransaction ftzhuanti = getSupportFragmentManager()
				.beginTransaction();
		ftzhuanti.replace(R.id.zhuanticontaner, zhuantifragment);
		ftzhuanti.commitAllowingStateLoss();

	}

	// 绑定侧边栏
	public void bindmenue() {
		// configure the SlidingMenu
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 感测手势的开关
		menu.setShadowWidthRes(R.dimen.shadow_width); // 阴影宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset); // 负偏移量
		menu.setFadeDegree(0.35f); // 菜单阴影度
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT); // 包含整体布局文件
		menu.setMenu(R.layout.menu);// 包含菜单布局文件

		// 实例化筛选菜单
		FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
		// The menu fragment reports a choice through TukuFilterInterface: a Map carries filter
		// conditions for Filter, and any other object asks for the guess-you-like list through
		// Guess; in both cases the menu closes first.
		TukumenuFragment treeFrag = new TukumenuFragment(
				new TukuFilterInterface() {
					@Override
					public void filter(Object object) {
						menu.showContent();
						// 针对不同，选择性处理筛选！！！（猜你喜欢实际上是筛选）
						if (object instanceof Map) {
							Filter(object); // 如果是这个的到筛选的条件objec
						} else {
							Guess();// 第二种实际上是筛选的猜你喜欢
						}
					}
				});
		tr.replace(R.id.mmenue, treeFrag);
		tr.commitAllowingStateLoss();
	}

	// 筛选的实现，最终实现在图库
	public void Filter(Object object) {
		tukuFragment.filter(object);
	}

	// 猜你喜欢,实现在图库
	public void Guess() {
		tukuFragment.guss();
	}

	// 下面的退出提示，侧边栏时候收缩侧边栏
	private long exitTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the menu is open, any key only closes it and is consumed, so Back cannot exit from
		// here.
		if (menu.isMenuShowing()) {
			menu.showContent();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Exit needs two Back presses within 2000 ms: a press at 10000 ms with exitTime 0
			// gives 10000 > 2000, so only a MyToast prompt is made and exitTime becomes 10000; a
			// press at 11500 gives 1500, so the activity finishes and the process is killed.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				new MyToast(this, "再按一次退出");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return true;
		}

		// Keys other than Back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
