package com.lorvelia.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorvelia.service.To8oService;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The assistant started as Android starts it: its Application, the launcher found by the MAIN/LAUNCHER
 * intent, the splash screen's result, init() and the five tabs. walksTheFiveTabs also saves a
 * screenshot of each tab (and of the two sliding menus) as PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class MainFragmentActivityTest extends WithBackend {

	@Test
	public void firstStartShowsTheGuideAndReachesTheMainScreenWhichOffersTheNewVersion() throws Exception {
		MainFragmentActivity main = start(true);
		ViewPager pager = (ViewPager) main.findViewById(R.id.tab_content);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertNotNull(main.menu);

		settle(5000);
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", shadowOf(update).getTitle().toString());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(100);
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		try (InputStream in = new URL(download.getDataString()).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("1.1"));
		}
	}

	@Test
	public void walksTheFiveTabs() throws Exception {
		HomeTest.signIn(HomeTest.DEMO);
		MainFragmentActivity main = HomeTest.startApp();

		tab(main, R.id.radio_home_layout, "tab0-home");
		View home = main.fragments.get(0).getView();
		assertTrue(shows(home, "小户型也能住得宽敞"));
		assertEquals(4, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertTrue(shows(home.findViewById(R.id.rz1), "回复 "));

		tab(main, R.id.radio_tk_layout, "tab1-tuku");
		assertTrue(count(main.fragments.get(1).getView(), R.id.wallteritem) >= 6);
		main.findViewById(R.id.shaixuan).performClick();
		((ExpandableListView) main.findViewById(R.id.expandlistview)).expandGroup(2);
		settle(1000);
		screenshot(main, "tab1-tuku-menu");
		assertTrue(main.menu.isMenuShowing());
		assertTrue(shows(main.findViewById(R.id.mmenue), "现代简约"));
		main.menu.showContent();

		tab(main, R.id.radio_expert_layout, "tab2-company");
		assertTrue(shows(main.fragments.get(2).getView(), "安居装饰"));
		main.findViewById(R.id.btn_sx).performClick();
		((ExpandableListView) main.findViewById(R.id.expandlistview)).expandGroup(1);
		settle(1000);
		screenshot(main, "tab2-company-menu");
		assertTrue(shows(main.findViewById(R.id.mmenue), "南山区"));
		main.menu.showContent();

		tab(main, R.id.radio_baibaoxiang_layout, "tab3-baibaoxiang");
		assertTrue(shows(main.fragments.get(3).getView(), "许愿图"));

		tab(main, R.id.radio_mycenter_layout, "tab4-mycenter");
		assertTrue(shows(main.fragments.get(4).getView(), "装修小白"));
	}

	@Test
	public void aMainScreenThatTheSystemRecreatesStillOpensTheFilterMenus() throws Exception {
		HomeTest.startApp();
		launched.recreate();
		MainFragmentActivity main = (MainFragmentActivity) launched.get();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 2, null);
		settle(3000);
		main.findViewById(R.id.radio_tk_layout).performClick();
		settle(1000);
		main.findViewById(R.id.shaixuan).performClick();
		assertTrue(main.menu.isMenuShowing());
		main.menu.showContent();
		main.findViewById(R.id.radio_expert_layout).performClick();
		settle(1000);
		main.findViewById(R.id.btn_sx).performClick();
		assertTrue(main.menu.isMenuShowing());
	}

	@Test
	public void withoutNetworkInitOffersTheNetworkSettings() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		start(true);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("网络未连接,是否打开移动网络?", shadowOf(dialog).getMessage().toString());
	}

	/** The launcher activity that start last built. */
	static ActivityController<? extends Activity> launched;

	/** Launcher, splash (with the guide on a first start), the splash's result to the main screen. */
	@SuppressWarnings("unchecked")
	static MainFragmentActivity start(boolean firstStart) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		launched = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(info.activityInfo.name), launch).setup();
		Activity main = launched.get();
		ShadowActivity.IntentForResult splash = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1000, splash.requestCode);
		Activity logo = Robolectric.buildActivity(LogoActivity.class, splash.intent).setup().get();
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			Robolectric.buildService(To8oService.class, service).create().startCommand(0, 1);
		}
		settle(2500);
		ShadowActivity.IntentForResult guide = shadowOf(logo).getNextStartedActivityForResult();
		assertEquals(firstStart, guide != null);
		if (firstStart) {
			assertEquals(1001, guide.requestCode);
			Robolectric.buildActivity(TeachPagesActivity.class, guide.intent).setup().get().finish();
			shadowOf(logo).receiveResult(guide.intent, Activity.RESULT_CANCELED, null);
		} else {
			settle(3500);
		}
		assertTrue(logo.isFinishing());
		assertEquals(2, shadowOf(logo).getResultCode());
		shadowOf(main).receiveResult(splash.intent, 2, shadowOf(logo).getResultIntent());
		settle(3000);
		return (MainFragmentActivity) main;
	}

	static void tab(Activity main, int tab, String name) throws Exception {
		main.findViewById(tab).performClick();
		settle(3000);
		screenshot(main, name);
	}

	static boolean shows(View view, String text) {
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static int count(View view, int id) {
		int n = view.getId() == id && view.isShown() ? 1 : 0;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				n += count(((ViewGroup) view).getChildAt(i), id);
			}
		}
		return n;
	}

	static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Draws the window twice, so that pictures fading in have arrived, and writes it as PNG. */
	static void screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		settle(500);
		decor.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
