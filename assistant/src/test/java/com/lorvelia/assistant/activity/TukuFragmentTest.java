package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.count;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.start;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.StaggeredGridView.StaggeredGridView;
import com.lorvelia.backend.Backend;
import com.lorvelia.bean.Xiaoguotu;
import com.lorvelia.database.TKDB;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The picture library tab (图库) of the started app: its grid, the sliding filter menu, a picture
 * opened full size and paged, and collecting and un-collecting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class TukuFragmentTest extends WithBackend {

	@Test
	public void theFilterMenuNarrowsThePicturesAndGuessingTakesTheMostUsedChoice() throws Exception {
		MainFragmentActivity main = start(true);
		tab(main, R.id.radio_tk_layout, "tuku");
		View grid = main.fragments.get(1).getView();
		assertEquals(12, count(grid, R.id.wallteritem));
		pick(main, 4, "最热");
		StaggeredGridView pictures = find(grid, StaggeredGridView.class);
		tap(pictures, pictures.getChildAt(1), 0);
		assertEquals("812", To8toApplication.getInstance().xiaoguotus.get(0).getOldcid());

		pick(main, 2, "中式");
		assertFalse(main.menu.isMenuShowing());
		assertEquals(3, count(grid, R.id.wallteritem));

		pick(main, 2, "全部风格");
		assertEquals(12, count(grid, R.id.wallteritem));
		main.findViewById(R.id.shaixuan).performClick();
		main.findViewById(R.id.guss).performClick();
		settle(2000);
		assertEquals(3, count(grid, R.id.wallteritem));
	}

	@Test
	public void aPictureOpensFullSizePagesIsCollectedAndLeavesTheCollection() throws Exception {
		MainFragmentActivity main = start(true);
		Activity pager = bigPicture(main, 2);
		TextView title = (TextView) pager.findViewById(R.id.title_tv);
		assertEquals("2/12", title.getText().toString());
		((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(2);
		settle(1000);
		assertEquals("3/12", title.getText().toString());
		assertEquals("评论(5)", ((TextView) pager.findViewById(R.id.comment_count)).getText().toString());
		ImageView shown = (ImageView) ((ViewPager) pager.findViewById(R.id.pager)).getChildAt(2)
				.findViewById(R.id.mbigimg);
		assertNotNull(shown.getDrawable());
		float fitted = scaleOf(shown);
		pinch(shown, 60, 340);
		assertTrue(scaleOf(shown) > fitted * 1.5f);
		pager.findViewById(R.id.btn_right).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已收藏", ((TextView) pager.findViewById(R.id.btn_right)).getText().toString());
		assertEquals("803", new TKDB(pager).get().get(0).getOldcid());

		tab(main, R.id.radio_mycenter_layout, "mycenter");
		main.findViewById(R.id.sclayout).performClick();
		settle(500);
		main.findViewById(R.id.zxtk).performClick();
		Intent collect = shadowOf(main).getNextStartedActivity();
		assertEquals(129, collect.getIntExtra("type", 0));
		Activity list = Robolectric.buildActivity(CollectActivity.class, collect).setup().get();
		settle(500);
		assertEquals("装修图库收藏", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
		StaggeredGridView kept = (StaggeredGridView) list.findViewById(R.id.staggeredGridView);
		assertEquals(1, count(kept, R.id.wallteritem));
		tap(kept, kept.getChildAt(1), 800);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(500);
		assertEquals(0, count(kept, R.id.wallteritem));
		assertTrue(new TKDB(list).get().isEmpty());
	}

	@Test
	public void aPicturesCommentsAreReadAndOnePostedAfterSigningInRaisesTheCountThatGoesBack() throws Exception {
		MainFragmentActivity main = start(true);
		Activity pager = bigPicture(main, 1);
		TextView count = (TextView) pager.findViewById(R.id.comment_count);
		assertEquals("评论(3)", count.getText().toString());
		count.performClick();
		settle(1000);
		assertTrue(shows(pager.findViewById(R.id.comment_list), "小林：客厅采光真好。"));
		((EditText) pager.findViewById(R.id.comment_edt)).setText("配色很舒服");
		pager.findViewById(R.id.comment_send).performClick();
		ShadowActivity.IntentForResult login = shadowOf(pager).getNextStartedActivityForResult();
		assertEquals(To8toLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		HomeTest.signIn(HomeTest.DEMO);
		shadowOf(pager).receiveResult(login.intent, Activity.RESULT_OK, null);
		settle(1500);
		assertEquals("评论(4)", count.getText().toString());
		assertTrue(shows(pager.findViewById(R.id.comment_list), "装修小白：配色很舒服"));
		pager.findViewById(R.id.btn_left).performClick();
		assertEquals("4", shadowOf(pager).getResultIntent().getStringExtra("count"));
		pick(main, 2, "全部风格");
		bigPicture(main, 1);
		String raised = null;
		for (Xiaoguotu x : To8toApplication.getInstance().xiaoguotus) {
			raised = "801".equals(x.getOldcid()) ? x.getCommentnum() : raised;
		}
		assertEquals("4", raised);
	}

	@Test
	public void aFailedLoadSaysTheNetworkIsPoorAndTheNextChoiceLoadsAgain() throws Exception {
		MainFragmentActivity main = start(true);
		tab(main, R.id.radio_tk_layout, "tuku");
		View grid = main.fragments.get(1).getView();
		assertEquals(12, count(grid, R.id.wallteritem));
		Backend.stop();
		try {
			pick(main, 2, "欧式");
			settle(2000);
		} finally {
			Backend.start();
		}
		assertEquals("网络不佳", ShadowToast.getTextOfLatestToast());
		pick(main, 2, "欧式");
		assertEquals(3, count(grid, R.id.wallteritem));
	}

	/** On the picture library tab, taps the grid's child and opens the big picture screen that it starts. */
	private static Activity bigPicture(MainFragmentActivity main, int child) throws Exception {
		tab(main, R.id.radio_tk_layout, "tuku");
		StaggeredGridView grid = find(main.fragments.get(1).getView(), StaggeredGridView.class);
		tap(grid, grid.getChildAt(child), 0);
		ShadowActivity.IntentForResult big = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(BrowsBigpicFragmentPager.class.getName(), big.intent.getComponent().getClassName());
		Activity pager = Robolectric.buildActivity(BrowsBigpicFragmentPager.class, big.intent).setup().get();
		settle(1000);
		return pager;
	}

	/** Opens the filter menu, picks the named choice of a group and confirms with 完成. */
	private static void pick(MainFragmentActivity main, int group, String choice) throws Exception {
		main.findViewById(R.id.shaixuan).performClick();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expandlistview);
		list.expandGroup(group);
		settle(500);
		assertTrue(main.menu.isMenuShowing());
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.img) == null && shows(row, choice)) {
				row.performClick();
				break;
			}
		}
		main.findViewById(R.id.btn_wc).performClick();
		settle(2000);
	}

	/** A touch on the child's centre, held for holdMillis (a long press from 500 on). */
	static void tap(View grid, View child, long holdMillis) throws Exception {
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() - grid.getScrollY() + child.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		settle(holdMillis);
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		settle(300);
	}

	static float scaleOf(ImageView view) {
		float[] m = new float[9];
		view.getImageMatrix().getValues(m);
		return m[Matrix.MSCALE_X];
	}

	/** Two fingers on a horizontal line through the view's centre, spread from one width apart to another. */
	static void pinch(View view, int fromSpan, int toSpan) throws Exception {
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
		}
		int steps = 10;
		for (int i = -1; i <= steps + 1; i++) {
			float half = (fromSpan + (toSpan - fromSpan) * Math.max(0, Math.min(steps, i)) / (float) steps) / 2;
			MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
			for (int k = 0; k < 2; k++) {
				at[k] = new MotionEvent.PointerCoords();
				at[k].x = k == 0 ? cx - half : cx + half;
				at[k].y = cy;
			}
			int action = i == -1 ? MotionEvent.ACTION_DOWN
					: i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
					: i == steps + 1 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
					: MotionEvent.ACTION_MOVE;
			int n = i == -1 ? 1 : 2;
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * (i + 1), action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		settle(100);
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T t = find(((ViewGroup) view).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
