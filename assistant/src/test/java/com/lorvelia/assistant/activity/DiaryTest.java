package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.DEMO;
import static com.lorvelia.assistant.activity.HomeTest.idle;
import static com.lorvelia.assistant.activity.HomeTest.signIn;
import static com.lorvelia.assistant.activity.HomeTest.startApp;
import static com.lorvelia.assistant.activity.HomeTest.waitFor;
import static com.lorvelia.assistant.activity.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.backend.Backend;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The diaries (装修日记): the lists, a diary with its entries, replying, writing and collecting. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest extends WithBackend {

	@Test
	public void diaryListsShowAllAndDigestDiaries() throws Exception {
		ZxrjActivity diaries = openDiariesFromHome(startApp());
		diaries.findViewById(R.id.rizhijinghua).performClick();
		waitFor(() -> diaries.jhrjFragment != null && text(diaries.jhrjFragment.getView()).contains("入住前的除甲醛"));
		assertFalse(text(diaries.jhrjFragment.getView()).contains("木工吊顶完工"));

		signIn("阿明&&1002");
		((RadioButton) diaries.findViewById(R.id.myriji)).setChecked(true);
		waitFor(() -> text(diaries.zxrijiFragment.getView()).contains("续写"));
		String mine = text(diaries.zxrijiFragment.getView());
		assertTrue(mine.contains("两室一厅的水电改造"));
		assertFalse(mine.contains("选瓷砖踩过的坑"));
	}

	@Test
	public void openedDiaryShowsItsEntriesWithPictures() throws Exception {
		ZxrzInfoActivity diary = openDiary(openDiaries(), "两室一厅的水电改造");
		View list = diary.findViewById(R.id.rz_info_lv);
		waitFor(() -> text(list).contains("工长推荐的，质量还行。"));
		String shown = text(list);
		assertTrue(shown.contains("[水电]两室一厅的水电改造"));
		assertTrue(shown.contains("开槽布管第一天，强弱电分开走。"));
		assertTrue(shown.contains("2楼") && shown.contains("线管用的什么牌子？"));
		waitFor(() -> showsPicture(list));

		diary.findViewById(R.id.btn_check).performClick();
		Intent toPages = shadowOf(diary).getNextStartedActivityForResult().intent;
		Activity pages = Robolectric.buildActivity(DialogActivity.class, toPages).setup().get();
		ListView choice = (ListView) pages.findViewById(R.id.select_lv);
		assertEquals(1, choice.getCount());
		choice.performItemClick(null, 0, 0);
		assertTrue(pages.isFinishing());
		shadowOf(diary).receiveResult(toPages, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
		assertEquals("1/1", ((TextView) diary.findViewById(R.id.btn_check)).getText().toString());
	}

	@Test
	public void replyIsPostedAndShowsInTheDiary() throws Exception {
		signIn(DEMO);
		ZxrzInfoActivity diary = openDiary(openDiaries(), "选瓷砖踩过的坑");
		diary.findViewById(R.id.iv_hf).performClick();
		Intent replyIntent = shadowOf(diary).getNextStartedActivityForResult().intent;
		ZxrzHuifuActivity reply = Robolectric.buildActivity(ZxrzHuifuActivity.class, replyIntent).setup().get();
		((EditText) reply.findViewById(R.id.et_hf)).setText("我家也是这个砖，效果不错");
		reply.findViewById(R.id.btn_right).performClick();
		waitFor(reply::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		shadowOf(diary).receiveResult(replyIntent, shadowOf(reply).getResultCode(), null);
		waitFor(() -> text(diary.findViewById(R.id.rz_info_lv)).contains("我家也是这个砖，效果不错"));
		assertTrue(text(diary.findViewById(R.id.rz_info_lv)).contains("装修小白"));

		diary.findViewById(R.id.btn_yy).performClick();
		ZxrzHuifuActivity toFloor = open(diary, ZxrzHuifuActivity.class);
		((EditText) toFloor.findViewById(R.id.et_hf)).setText("同问，现场挑了几块");
		toFloor.findViewById(R.id.btn_right).performClick();
		waitFor(toFloor::isFinishing);
		View again = openDiary(openDiaries(), "选瓷砖踩过的坑").findViewById(R.id.rz_info_lv);
		waitFor(() -> text(again).contains("同问，现场挑了几块"));
		assertTrue(text(again).contains("发表于:2015-05-29 18:00:00"));
	}

	@Test
	public void writtenDiaryWithPictureShowsInTheList() throws Exception {
		signIn(DEMO);
		ZxrjActivity diaries = openDiaries();
		diaries.findViewById(R.id.btn_right).performClick();
		XierizhiActivity write = open(diaries, XierizhiActivity.class);

		pickTheFirstType(write);
		assertEquals("水电", ((TextView) write.findViewById(R.id.item_btn_xz)).getText().toString());

		write.findViewById(R.id.btn_camera).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(0);
		Intent camera = shadowOf(write).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(ToolUtil.file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(write).receiveResult(camera, Activity.RESULT_OK, null);
		EditText content = (EditText) write.findViewById(R.id.item_tv_nr);
		waitFor(() -> content.getText().toString().contains("[img]"));
		content.append("新家开工，先拆旧。");
		((EditText) write.findViewById(R.id.item_title)).setText("我家开工啦");
		write.findViewById(R.id.btn_right).performClick();
		waitFor(write::isFinishing);
		assertEquals(100, shadowOf(write).getResultCode());

		pullDown((PullToRefreshListView) diaries.zxrijiFragment.getView().findViewById(R.id.pulltorefreshlistview));
		waitFor(() -> text(diaries.zxrijiFragment.getView()).contains("我家开工啦"));
		ZxrzInfoActivity diary = openDiary(diaries, "我家开工啦");
		View entries = diary.findViewById(R.id.rz_info_lv);
		waitFor(() -> text(entries).contains("新家开工，先拆旧。"));
		assertTrue(text(entries).contains("[水电]我家开工啦") && text(entries).contains("装修小白"));
		waitFor(() -> showsPicture(entries));
	}

	@Test
	public void collectedDiaryShowsAmongTheCollected() throws Exception {
		signIn(DEMO);
		MainFragmentActivity main = startApp();
		ZxrzInfoActivity diary = openDiary(openDiariesFromHome(main), "木工吊顶完工");
		diary.findViewById(R.id.btn_right).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		diary.findViewById(R.id.btn_right).performClick();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.radio_mycenter_layout).performClick();
		main.fragments.get(4).getView().findViewById(R.id.sclayout).performClick();
		idle();
		signIn("");
		main.findViewById(R.id.sccontaner).findViewById(R.id.zxrj).performClick();
		Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
		signIn(DEMO);
		shadowOf(main).receiveResult(login, 2, null);
		CollectActivity collected = open(main, CollectActivity.class);
		idle();
		assertEquals("装修日记收藏", ((TextView) collected.findViewById(R.id.title_tv)).getText().toString());
		ListView list = (ListView) collected.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(text(list).contains("木工吊顶完工"));
	}

	@Test
	public void incompleteOrUnsentDiaryAndIncompleteReplyStayOpenAndSignedOutUserIsSentToLogin() throws Exception {
		ZxrjActivity diaries = openDiaries();
		diaries.findViewById(R.id.btn_right).performClick();
		assertEquals(To8toLoginActivity.class.getName(),
				shadowOf(diaries).getNextStartedActivityForResult().intent.getComponent().getClassName());
		((PullToRefreshListView) diaries.zxrijiFragment.getView().findViewById(R.id.pulltorefreshlistview))
				.getRefreshableView().getChildAt(2).findViewById(R.id.iv_hf).performClick();
		Intent login = shadowOf(diaries).getNextStartedActivityForResult().intent;

		signIn(DEMO);
		shadowOf(diaries).receiveResult(login, 2, null);
		assertEquals("502", shadowOf(diaries).getNextStartedActivityForResult().intent.getStringExtra("tid"));
		diaries.findViewById(R.id.btn_right).performClick();
		XierizhiActivity write = open(diaries, XierizhiActivity.class);
		write.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.item_title)).setText("标题");
		write.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.item_tv_nr)).setText("内容");
		write.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择日记分类", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		pickTheFirstType(write);
		sendWithoutTheBackend(write);
		assertFalse(write.isFinishing());

		ZxrzHuifuActivity reply = Robolectric.buildActivity(ZxrzHuifuActivity.class, replyIntent("503")).setup().get();
		reply.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		assertFalse(reply.isFinishing());
	}

	@Test
	public void emptyOwnListShowsNoDiariesAndFailedReplyStaysOpen() throws Exception {
		signIn("新用户&&1999");
		ZxrzMainActivity mine = Robolectric.buildActivity(ZxrzMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZxrzMainActivity.class).putExtra("type", 2)).setup().get();
		View pages = mine.findViewById(R.id.rz_viewPager);
		waitFor(() -> pages.findViewById(R.id.layout1_all).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, pages.findViewById(R.id.rz_lv_all).getVisibility());

		ZxrzHuifuActivity reply = Robolectric.buildActivity(ZxrzHuifuActivity.class, replyIntent("503")).setup().get();
		((EditText) reply.findViewById(R.id.et_hf)).setText("回复");
		sendWithoutTheBackend(reply);
		assertFalse(reply.isFinishing());
	}

	/** The home page's 装修日记 entry and the diary screen it opens, its first list loaded. */
	private static ZxrjActivity openDiariesFromHome(MainFragmentActivity main) throws InterruptedException {
		main.fragments.get(0).getView().findViewById(R.id.layout_zxrj).performClick();
		return loaded(open(main, ZxrjActivity.class));
	}

	/** Taps the screen's send button while the back end is down, and waits for 提交失败. */
	private static void sendWithoutTheBackend(Activity screen) {
		Backend.stop();
		try {
			screen.findViewById(R.id.btn_right).performClick();
			waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Backend.start();
		}
	}

	/** Opens the type picker of the diary being written and picks its first type. */
	private static void pickTheFirstType(XierizhiActivity write) {
		write.findViewById(R.id.item_btn_xz).performClick();
		Intent typeIntent = shadowOf(write).getNextStartedActivityForResult().intent;
		SelectTypeActivity types = Robolectric.buildActivity(SelectTypeActivity.class, typeIntent).setup().get();
		ListView typeList = (ListView) types.findViewById(R.id.xrz_lv_type);
		waitFor(() -> typeList.getCount() > 1);
		typeList.performItemClick(null, 1, 1);
		shadowOf(write).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
	}

	/** The diary screen as the home page's 装修日记 entry opens it, its first list loaded. */
	private static ZxrjActivity openDiaries() throws InterruptedException {
		return loaded(Robolectric.buildActivity(ZxrjActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZxrjActivity.class).putExtra("type", 0)).setup().get());
	}

	private static ZxrjActivity loaded(ZxrjActivity diaries) throws InterruptedException {
		waitFor(() -> diaries.zxrijiFragment != null && text(diaries.zxrijiFragment.getView()).contains("两室一厅的水电改造"));
		return diaries;
	}

	/** Taps the row of the first diary page that shows subject and opens the diary it starts. */
	private static ZxrzInfoActivity openDiary(ZxrjActivity diaries, String subject) {
		ListView list = ((PullToRefreshListView) diaries.zxrijiFragment.getView()
				.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getChildAt(i - list.getFirstVisiblePosition());
			if (row != null && text(row).contains(subject)) {
				list.performItemClick(row, i, i);
				return open(diaries, ZxrzInfoActivity.class);
			}
		}
		throw new AssertionError("no row " + subject);
	}

	private static Intent replyIntent(String tid) {
		return new Intent(RuntimeEnvironment.getApplication(), ZxrzHuifuActivity.class)
				.putExtra("hint", "回复").putExtra("tid", tid).putExtra("pid", "");
	}

	private static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 30; y <= 410; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 410, 0));
	}

	/** Whether the first picture in view shows a loaded image. */
	private static boolean showsPicture(View view) {
		Drawable shown = ((ImageView) view.findViewById(R.id.iv)).getDrawable();
		return shown instanceof TransitionDrawable || shown instanceof BitmapDrawable;
	}

	/** The text of every TextView shown under view; a list's rows as its adapter draws them. */
	private static String text(View view) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof PullToRefreshListView) {
			view = ((PullToRefreshListView) view).getRefreshableView();
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			StringBuilder rows = new StringBuilder();
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				rows.append(text(list.getAdapter().getView(i, null, list)));
			}
			return rows.toString();
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}
