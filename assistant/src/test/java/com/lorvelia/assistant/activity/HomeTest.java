package com.lorvelia.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.backend.Backend;
import com.lorvelia.bean.Rizi;
import com.lorvelia.bean.ZhuanTi;
import com.lorvelia.util.LoginManager;
import com.lorvelia.wireless.to8to.R;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab (IndexFragment) and the older home screen IndexNewActivity, the must-read books and articles, the toolbox (百宝箱). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WithBackend {

	static final String DEMO = "装修小白&http://pic.decorapp.example/avatar/1000.jpg&1000";

	@Test
	public void homeShowsItsContentAndEachEntryOpensItsScreen() throws Exception {
		MainFragmentActivity main = startApp();
		View home = main.fragments.get(0).getView();
		assertEquals("小户型也能住得宽敞", text(home, R.id.zhuantinfo));
		assertEquals("阅读 1280/评论 36", text(home, R.id.zhuantishoucangpinglun));
		assertEquals("   两室一厅的水电改造", text(home.findViewById(R.id.rz1), R.id.tv_title));
		assertEquals("[泥瓦]", text(home.findViewById(R.id.rz2), R.id.tv_type));

		assertEquals(ZhuangxiuBiduActivity.class.getName(), click(main, home, R.id.layout_zxbd).getComponent().getClassName());
		assertEquals(0, open(main, home, R.id.layout_zxrj, ZxrjActivity.class).getIntExtra("type", -1));
		open(main, home, R.id.layout_zxlc, ZxlcIndexActivity.class);
		open(main, home, R.id.zhuantiall, ZhuanTiActivity.class);
		assertEquals(1, open(main, home, R.id.rijiall, ZxrjActivity.class).getIntExtra("type", -1));
		Intent subject = open(main, home, R.id.zhuantiimg, ZhuanTiDetailActivity.class);
		assertEquals("301", subject.getStringExtra("id"));
		assertEquals("小户型也能住得宽敞", ((ZhuanTi) subject.getSerializableExtra("zhuanti")).getTitle());
		Intent diary = open(main, home, R.id.rz1, ZxrzInfoActivity.class);
		assertEquals("502", ((Rizi) diary.getSerializableExtra("rizi")).getTid());
		assertFalse(diary.getBooleanExtra("ismyrizhi", true));

		long t = SystemClock.uptimeMillis();
		home.findViewById(R.id.serch).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		next(main, WD_IndexActivity.class);

		home.findViewById(R.id.login).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(To8toLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(119, login.requestCode & 0xffff);
		assertTrue(login.intent.getBooleanExtra("fromlogin", false));

		ViewPager banners = (ViewPager) home.findViewById(R.id.viewpager);
		assertEquals(4, banners.getAdapter().getCount());
		Intent web = banner(main, banners, 3, "5");
		assertEquals(PublicSendWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("免费设计", web.getStringExtra("title"));
		assertEquals("http://m.homedecor.example/yezhu/zxbj.php", web.getStringExtra("url"));
		assertEquals(ZhuangxiuBiduActivity.class.getName(), banner(main, banners, 2, "3").getComponent().getClassName());
		assertEquals(ZxrjActivity.class.getName(), banner(main, banners, 1, "2").getComponent().getClassName());
		banners.setCurrentItem(0, false);
		idle();
		banners.findViewWithTag("1").performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.tab_content)).getCurrentItem());
	}

	@Test
	public void replyAfterLoginGoesToTheTappedDiary() throws Exception {
		MainFragmentActivity main = startApp();
		View home = main.fragments.get(0).getView();
		home.findViewById(R.id.rz2).findViewById(R.id.iv_hf).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(To8toLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		signIn(DEMO);
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
		Intent reply = shadowOf(main).getNextStartedActivity();
		assertEquals(ZxrzHuifuActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals("503", reply.getStringExtra("tid"));

	}

	@Test
	public void signedInUserOpensMessagesAndRepliesStraightAway() throws Exception {
		signIn(DEMO);
		MainFragmentActivity signedIn = startApp();
		View page = signedIn.fragments.get(0).getView();
		waitFor(() -> page.findViewById(R.id.msglayout).isShown());
		assertFalse(page.findViewById(R.id.login).isShown());
		open(signedIn, page, R.id.msglayout, MessageCenterActivity.class);
		page.findViewById(R.id.rz3).findViewById(R.id.iv_hf).performClick();
		assertEquals("504", shadowOf(signedIn).getNextStartedActivityForResult().intent.getStringExtra("tid"));
	}

	@Test
	public void diariesThatFailToLoadOfferAReloadThatShowsThem() throws Exception {
		MainFragmentActivity main;
		Backend.stop();
		try {
			main = startApp();
		} finally {
			Backend.start();
		}
		View home = main.fragments.get(0).getView();
		assertEquals(View.VISIBLE, home.findViewById(R.id.norjlayout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.rjlayout).getVisibility());
		assertTrue(home.findViewById(R.id.toreload).isShown());
		home.findViewById(R.id.norjlayout).performClick();
		assertTrue(home.findViewById(R.id.progressbar).isShown());
		waitFor(() -> home.findViewById(R.id.rjlayout).isShown());
		assertEquals("   两室一厅的水电改造", text(home.findViewById(R.id.rz1), R.id.tv_title));
	}

	@Test
	public void oldHomeScreenShowsItsContentAndOpensItsEntries() throws Exception {
		ActivityController<IndexNewActivity> run = Robolectric.buildActivity(IndexNewActivity.class).setup();
		IndexNewActivity home = run.get();
		waitFor(() -> text(home.findViewById(R.id.rz3), R.id.tv_title).length() > 0
				&& text(home.getWindow().getDecorView(), R.id.zhuantinfo).length() > 0);
		assertEquals("   置顶：日记写作说明", text(home.findViewById(R.id.rz1), R.id.tv_title));
		assertEquals("小户型也能住得宽敞", text(home.getWindow().getDecorView(), R.id.zhuantinfo));
		ViewPager banners = (ViewPager) home.findViewById(R.id.viewpager);
		waitFor(() -> banners.getAdapter() != null && banners.getChildCount() > 0);
		assertEquals(4, banners.getAdapter().getCount());
		banners.setCurrentItem(3, false);
		idle();
		((Fragment) banners.getAdapter().instantiateItem(banners, 3)).getView().findViewById(R.id.img).performClick();
		assertEquals("免费设计", next(home, PublicSendWebActivity.class).getStringExtra("title"));

		home.findViewById(R.id.layout_zxbd).performClick();
		next(home, ZhuangxiuBiduActivity.class);
		home.findViewById(R.id.rz2).performClick();
		assertEquals("502", ((Rizi) next(home, ZxrzInfoActivity.class).getSerializableExtra("rizi")).getTid());
		home.findViewById(R.id.rz2).findViewById(R.id.iv_hf).performClick();
		assertEquals(2, shadowOf(home).getNextStartedActivityForResult().requestCode);

		run.recreate();
		IndexNewActivity again = run.get();
		ViewPager rebuilt = (ViewPager) again.findViewById(R.id.viewpager);
		waitFor(() -> rebuilt.getAdapter() != null && rebuilt.getChildCount() > 0);
		rebuilt.setCurrentItem(3, false);
		idle();
		((Fragment) rebuilt.getAdapter().instantiateItem(rebuilt, 3)).getView().findViewById(R.id.img).performClick();
		assertEquals("免费设计", next(again, PublicSendWebActivity.class).getStringExtra("title"));
	}

	@Test
	public void mustReadBookOpensItsArticlesAndAnArticleShows() throws Exception {
		MainFragmentActivity main = startApp();
		Intent books = click(main, main.fragments.get(0).getView(), R.id.layout_zxbd);
		ZhuangxiuBiduActivity shelf = Robolectric.buildActivity(ZhuangxiuBiduActivity.class, books).setup().get();
		GridView grid = (GridView) shelf.findViewById(R.id.bookShelf);
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals("装修必读", text(shelf.getWindow().getDecorView(), R.id.title_tv));
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		Intent listIntent = next(shelf, ArticleListActivity.class);
		assertEquals("5", listIntent.getStringExtra("type"));

		ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, listIntent).setup().get();
		assertEquals("预算篇", text(list.getWindow().getDecorView(), R.id.title_tv));
		ListView articles = (ListView) list.findViewById(R.id.articlelist);
		waitFor(() -> articles.getCount() == 3);
		idle();
		assertEquals("装修预算怎么做", text(articles.getChildAt(0), R.id.textView1));
		articles.performItemClick(articles.getChildAt(0), 0, 0);
		ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class,
				next(list, ArticleDetailActivity.class)).setup().get();
		assertEquals("装修预算怎么做", text(article.getWindow().getDecorView(), R.id.title_tv));
		WebView page = (WebView) article.findViewById(R.id.contents);
		assertEquals("file:///android_asset/article.html", shadowOf(page).getLastLoadedUrl());
		Thread bridge = new Thread(((ArticleDetailActivity.Articleinit) shadowOf(page).getJavascriptInterface("article"))::getarticlecontent);
		bridge.start();
		bridge.join();
		idle();
		String shown = shadowOf(page).getLastLoadedUrl();
		assertTrue(shown.startsWith("javascript:show(\"<p style=\\\""));
		assertTrue(shown.contains("预算先定总额，再按硬装、主材、家电、软装分配。"));
		assertFalse(shown.contains("font-size"));
	}

	@Test
	public void bookWithoutArticlesListsNoneAndAFailedLoadClosesTheLoadingDialog() throws Exception {
		ArticleListActivity empty = articleList("12", "百科篇");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ListView) empty.findViewById(R.id.articlelist)).getCount());

		Backend.stop();
		try {
			ArticleListActivity failed = articleList("1", "收房篇");
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			waitFor(() -> !loading.isShowing());
			assertEquals(0, ((ListView) failed.findViewById(R.id.articlelist)).getCount());
		} finally {
			Backend.start();
		}
	}

	@Test
	public void toolboxOpensEachTool() throws Exception {
		MainFragmentActivity main = startApp();
		main.findViewById(R.id.radio_baibaoxiang_layout).performClick();
		idle();
		View box = main.fragments.get(3).getView();
		Intent wish = click(main, box, R.id.xyt);
		assertEquals(XuyuanTuActivity.class.getName(), wish.getComponent().getClassName());
		open(main, box, R.id.zxb, ZXBActivity.class);
		open(main, box, R.id.zxfw, GyfwActivity.class);
		open(main, box, R.id.zxwd, WD_IndexActivity.class);
		open(main, box, R.id.ycgd, LongLoginActivity.class);
		open(main, box, R.id.ybgd, YbgdActivity.class);
		signIn(DEMO);
		open(main, box, R.id.ycgd, MyGongdiActivity.class);

		box.findViewById(R.id.zxzx).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("免费拨打400-0000-000", shadowOf(call).getMessage().toString());
		call.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		XuyuanTuActivity wishes = Robolectric.buildActivity(XuyuanTuActivity.class, wish).setup().get();
		assertEquals("许愿图", text(wishes.getWindow().getDecorView(), R.id.title_tv));
		wishes.findViewById(R.id.xyt_go).performClick();
		assertEquals(XuyuanTuEdtActivity.class.getName(),
				shadowOf(wishes).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void toolboxScreenOpensTheSameToolsAndAsksBeforeExiting() throws Exception {
		BaibaoxiangActivity box = Robolectric.buildActivity(BaibaoxiangActivity.class).setup().get();
		View root = box.getWindow().getDecorView();
		open(box, root, R.id.xyt, XuyuanTuActivity.class);
		open(box, root, R.id.ycgd, LongLoginActivity.class);
		open(box, root, R.id.ybgd, YbgdActivity.class);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(box.isFinishing());
	}

	private static ArticleListActivity articleList(String type, String name) {
		return Robolectric.buildActivity(ArticleListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class)
						.putExtra("type", type).putExtra("typename", name)).setup().get();
	}

	/** Shows the banner at position (its picture tagged with the slide's id) and taps it; the screen it started. */
	private static Intent banner(Activity main, ViewPager banners, int position, String tag) {
		banners.setCurrentItem(position, false);
		idle();
		banners.findViewWithTag(tag).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	static MainFragmentActivity startApp() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE).edit()
				.putBoolean("count", true).commit();
		return MainFragmentActivityTest.start(false);
	}

	static void signIn(String login) {
		new LoginManager(RuntimeEnvironment.getApplication()).saveLogin(login);
		new LoginManager(RuntimeEnvironment.getApplication()).initlogin();
	}

	static Intent click(Activity from, View in, int id) {
		in.findViewById(id).performClick();
		return shadowOf(from).getNextStartedActivity();
	}

	/** Taps the view and checks that it started cls; the intent it started. */
	static Intent open(Activity from, View in, int id, Class<? extends Activity> cls) {
		Intent intent = click(from, in, id);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static Intent next(Activity from, Class<? extends Activity> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Lets the main looper run (replies from the back end arrive on it) until done holds. */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			idle();
			LockSupport.parkNanos(20_000_000L);
		}
		assertTrue(done.getAsBoolean());
	}
}
