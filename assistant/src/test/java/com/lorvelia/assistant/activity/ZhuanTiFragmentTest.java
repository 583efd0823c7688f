package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.start;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Subjects (专题) in the picture library tab of the started app: a subject opened, commented on
 * after logging in, collected, and un-collected from the collection list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ZhuanTiFragmentTest extends WithBackend {

	@Test
	public void aSubjectTakesACommentAfterLoginIsCollectedAndLeavesTheCollection() throws Exception {
		MainFragmentActivity main = start(true);
		ListView list = subjects(main).getRefreshableView();
		list.performItemClick(list.getChildAt(1), 1, 1);
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		Activity detail = Robolectric.buildActivity(ZhuanTiDetailActivity.class, open.intent).setup().get();
		settle(1000);
		View comments = detail.findViewById(R.id.comment_list);
		assertTrue(shows(comments, "小户型也能住得宽敞"));
		assertTrue(shows(comments, "阿明：收纳的思路很实用"));

		detail.findViewById(R.id.comment_send).performClick();
		ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(To8toLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		HomeTest.signIn("装修小白&&1000");
		shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.comment_edt)).setText("照着做了，很实用");
		detail.findViewById(R.id.comment_send).performClick();
		settle(1500);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("评论(37)", ((TextView) detail.findViewById(R.id.comment_count)).getText().toString());
		assertTrue(shows(comments, "用户1000：照着做了，很实用"));

		TextView collect = (TextView) detail.findViewById(R.id.btn_right);
		collect.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已收藏", collect.getText().toString());
		detail.finish();
		assertEquals(2, shadowOf(detail).getResultCode());
		assertEquals(37, shadowOf(detail).getResultIntent().getIntExtra("count", 0));

		tab(main, R.id.radio_mycenter_layout, "mycenter");
		main.findViewById(R.id.sclayout).performClick();
		settle(500);
		main.findViewById(R.id.zxzt).performClick();
		Intent kept = shadowOf(main).getNextStartedActivity();
		ActivityController<CollectActivity> collection = Robolectric.buildActivity(CollectActivity.class, kept).setup();
		settle(500);
		View page = collection.get().findViewById(R.id.container);
		assertTrue(shows(page, "小户型也能住得宽敞"));
		ListView keptList = (ListView) page.findViewById(R.id.list);
		keptList.performItemClick(keptList.getChildAt(0), 0, 0);
		Activity again = Robolectric.buildActivity(ZhuanTiDetailActivity.class,
				shadowOf(collection.get()).getNextStartedActivity()).setup().get();
		collect = (TextView) again.findViewById(R.id.btn_right);
		assertEquals("已收藏", collect.getText().toString());
		collect.performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		collection.pause().resume();
		settle(300);
		assertFalse(shows(page, "小户型也能住得宽敞"));
		assertTrue(shows(page, "还没有收藏专题"));
	}

	@Test
	public void pullingPastTheLastSubjectSaysThereIsNoMore() throws Exception {
		MainFragmentActivity main = start(true);
		PullToRefreshListView pull = subjects(main);
		ListView list = pull.getRefreshableView();
		drag(pull, 600, 0);
		drag(pull, 600, 0);
		settle(1500);
		assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
		assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	/** A finger moved straight up or down the view, then lifted. */
	private static void drag(View view, int fromY, int toY) throws Exception {
		float x = view.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 30; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
					fromY + (toY - fromY) * i / 30f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
		settle(300);
	}

	/** The picture library tab switched to its subjects, loaded. */
	private static PullToRefreshListView subjects(MainFragmentActivity main) throws Exception {
		tab(main, R.id.radio_tk_layout, "tuku");
		main.findViewById(R.id.zhuti).performClick();
		settle(1000);
		View pane = main.findViewById(R.id.zhuanticontaner);
		assertTrue(shows(pane, "北欧风的客厅"));
		return (PullToRefreshListView) pane.findViewById(R.id.mpulltolistview);
	}
}
