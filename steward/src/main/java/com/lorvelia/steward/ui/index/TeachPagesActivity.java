/*
 * First-launch tutorial showing five full-screen pages in a ViewFlipper, with five indicator dots.
 * Horizontal flings handled by a GestureDetector move one page at a time and move the highlighted
 * dot. The last page holds a button that clears the first-launch flag, opens TMainActivity and
 * closes this screen.
 */
package com.lorvelia.steward.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.util.PreferenceUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class TeachPagesActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	// 是否本程序首次启动
	private boolean isLaunchFromStartup = false;
	/**
	 * The last entry is not used as a background. That slot is replaced by the teach_layout_last
	 * layout, but it still counts toward the page total.
	 */
	private static final int[] IMAGES = new int[] { R.drawable.single_01,
			R.drawable.single_02, R.drawable.single_03,R.drawable.single_04,
			R.drawable.single_05 };
	private ViewFlipper viewFlipper;
	private GestureDetector detector;
	/** 滑动的最小距离 **/
	private static final int FLING_MIN_DISTANCE = 120;

	private Button btn_ljty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teach_layout);
		actionBar.hide();
		viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
		currentIndex = 0;
		// Exactly five dots, one per entry in IMAGES. Page moves index dots by currentIndex, which
		// can reach IMAGES.length - 1.
		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.v_dot1));
		dots.add(findViewById(R.id.v_dot2));
		dots.add(findViewById(R.id.v_dot3));
		dots.add(findViewById(R.id.v_dot4));
		dots.add(findViewById(R.id.v_dot5));
		for (int i = 0; i < IMAGES.length; i++) {
			// 循环添加页面视图，最后一页带按钮
			View view = new View(this);
			if (i == (IMAGES.length - 1)) {

				view = getLayoutInflater().inflate(R.layout.teach_layout_last,
						null);
				btn_ljty = (Button) view.findViewById(R.id.btn_ljty);
				btn_ljty.setOnClickListener(this);

			} else {

				view.setBackgroundResource(IMAGES[i]);
			}
			viewFlipper.addView(view);
		}
		// Only onFling acts. Every other callback returns false or does nothing.
		detector = new GestureDetector(new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				// The start x minus the end x decides the direction. From 400 to 250 gives 150,
				// which is more than 120, so the next page shows. From 250 to 400 gives -150, so
				// the previous page shows. A 60 px swipe returns false and nothing moves.
				if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
					// 下一张
					gotoNextPage();
				} else if (e1.getX() - e2.getX() < -FLING_MIN_DISTANCE) {
					gotoPreviousPage();
				} else {
					return false;
				}

				return true;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
		});
	};

	@Override
	public void initData() {

	}

	@Override
	public void initView() {

	}

	// 这个方法中其调用gestureDetector的onTouchEvent方法
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that no child view handles reach this method, and the detector turns them into
		// flings.
		return detector.onTouchEvent(event);
	}

	private int currentIndex;
	private List<View> dots;
	private int oldPosition = 0;

	private void gotoPreviousPage() {

		// Stops at the first page, so the dot index never goes below 0.
		if (currentIndex > 0) {
			// oldPosition is the dot currently highlighted. It always equals currentIndex after a
			// move, so the old dot is cleared before the new one is set.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			currentIndex--;
			dots.get(currentIndex).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = currentIndex;
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			viewFlipper.showPrevious();
		}
	}

	private void gotoNextPage() {

		// Stops at the last page, so a fling there does nothing.
		if (currentIndex < IMAGES.length - 1) {
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			currentIndex++;
			dots.get(currentIndex).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = currentIndex;
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			viewFlipper.showNext();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts, because held-key repeats have a repeat count above 0.
		// With isLaunchFromStartup true, back is swallowed. Otherwise the screen finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isLaunchFromStartup) {
				// 如果本程序是首次启动，采用默认屏蔽后退键的事件
				return true;
			} else {
				finish();
				return false;
			}
		}
		return false;
	};

	@Override
	public void onClick(View v) {
		// Registered only on the last page's button. It marks first launch as done, then starts
		// TMainActivity with tag=true and finishes, so this screen leaves the back stack.
		PreferenceUtil.putBoolean("IS_FIRST_LAUNCH", false);
		Intent intent = new Intent(TeachPagesActivity.this,
				TMainActivity.class);
		intent.putExtra("tag", true);

		startActivity(intent);

		finish();

	}

}
