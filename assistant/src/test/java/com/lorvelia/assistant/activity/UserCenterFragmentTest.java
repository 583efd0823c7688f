package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.start;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user centre tab (个人中心) as the app opens it: login by account and through the QQ and Weibo
 * stand-ins, the message centre, the settings and what they open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class UserCenterFragmentTest extends WithBackend {

	@Test
	public void logsInByAccountAfterAWrongPasswordIsRefused() throws Exception {
		MainFragmentActivity main = startAs(null);
		View centre = main.fragments.get(4).getView();
		assertTrue(shows(centre, "未登录"));
		assertTrue(centre.findViewById(R.id.nologinlayout).isShown());
		centre.findViewById(R.id.login).performClick();
		To8toLoginActivity login = open(main, To8toLoginActivity.class);
		assertTrue(login.getIntent().getBooleanExtra("fromlogin", false));

		login.findViewById(R.id.btn_qd).performClick();
		assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.item_et_zh, "demo");
		type(login, R.id.item_et_mm, "demo321");
		login.findViewById(R.id.btn_qd).performClick();
		settle(2000);
		assertEquals("账号密码有误", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) login.findViewById(R.id.item_et_mm)).getText().toString());
		assertFalse(login.isFinishing());
		assertEquals("", To8toApplication.uid);

		type(login, R.id.item_et_mm, "demo123");
		screenshot(login, "uc-login");
		login.findViewById(R.id.btn_qd).performClick();
		settle(2000);
		assertTrue(login.isFinishing());
		assertEquals(2, shadowOf(login).getResultCode());
		assertEquals("1000", To8toApplication.uid);
		back(main);
		screenshot(main, "uc-logged-in");
		assertTrue(shows(centre, "装修小白"));
		assertTrue(shows(centre, "积分：120"));
		assertFalse(centre.findViewById(R.id.nologinlayout).isShown());
	}

	@Test
	public void qqAndWeiboSignInsRegisterNewUsersOnceAndTheCompanyKeepsItsOwnCentre() throws Exception {
		signInWith(R.id.iv_qq, "QQ用户");
		String qq = To8toApplication.uid;
		signInWith(R.id.iv_qq, "QQ用户");
		assertEquals(qq, To8toApplication.uid);
		MainFragmentActivity main = signInWith(R.id.iv_sina, "微博用户");
		View centre = main.fragments.get(4).getView();
		centre.findViewById(R.id.utc_seting).performClick();
		SetActivity set = open(main, SetActivity.class);
		set.findViewById(R.id.exit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		set.finish();
		back(main);
		centre.findViewById(R.id.login).performClick();
		To8toLoginActivity login = open(main, To8toLoginActivity.class);
		type(login, R.id.item_et_zh, "company");
		type(login, R.id.item_et_mm, "company123");
		login.findViewById(R.id.btn_qd).performClick();
		settle(2000);
		back(main);
		assertTrue(shows(centre, "安居装饰"));
		assertTrue(main.findViewById(R.id.myproject).isShown());
	}

	@Test
	public void settingsBindAndUnbindQqAndWeibo() throws Exception {
		MainFragmentActivity main = startAs(HomeTest.DEMO);
		main.fragments.get(4).getView().findViewById(R.id.utc_seting).performClick();
		SetActivity set = open(main, SetActivity.class);
		for (int label : new int[] {R.id.qqbindt, R.id.sinabindt}) {
			View row = (View) set.findViewById(label).getParent();
			assertTrue(shows(set.findViewById(label), "未绑定"));
			throughResult(set, row);
			assertTrue(shows(set.findViewById(label), "已绑定"));
			row.performClick();
			assertTrue(shows(set.findViewById(label), "未绑定"));
			throughResult(set, row);
		}
		set.finish();
		main.fragments.get(4).getView().findViewById(R.id.utc_seting).performClick();
		set = open(main, SetActivity.class);
		assertTrue(shows(set.findViewById(R.id.qqbindt), "已绑定"));
		assertTrue(shows(set.findViewById(R.id.sinabindt), "已绑定"));
		assertEquals("1000", To8toApplication.uid);
	}

	@Test
	public void messageCentreListsTheMessagesAndKeepsWhatWasRead() throws Exception {
		MainFragmentActivity main = startAs(HomeTest.DEMO);
		View centre = main.fragments.get(4).getView();
		assertTrue(centre.findViewById(R.id.msgnumber).isShown());
		assertTrue(shows(centre.findViewById(R.id.msglayout), "1"));
		centre.findViewById(R.id.msglayout).performClick();
		MessageCenterActivity messages = open(main, MessageCenterActivity.class);
		screenshot(messages, "uc-messages");
		View list = messages.findViewById(R.id.listview);
		assertTrue(shows(list, "监理验收提醒"));
		assertTrue(shows(list, "欢迎使用家装宝"));
		assertFalse(shows(list, "保障金已到账"));

		android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list)
				.getRefreshableView();
		View first = rows.getChildAt(1);
		first.performClick();
		assertTrue(first.findViewById(R.id.content2).isShown());
		assertEquals(View.GONE, rows.getAdapter().getView(2, first, rows).findViewById(R.id.content2).getVisibility());
		assertEquals(View.VISIBLE, rows.getAdapter().getView(1, first, rows).findViewById(R.id.content2).getVisibility());
		first.findViewById(R.id.detaile).performClick();
		Intent web = shadowOf(messages).getNextStartedActivity();
		assertEquals(PublicSendWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.homeapp.example/zxgj/yanshou.html", web.getStringExtra("url"));

		messages.finish();
		settle(1500);
		back(main);
		assertFalse(centre.findViewById(R.id.msgnumber).isShown());
	}

	@Test
	public void settingsOpenTheTermsAndLogOut() throws Exception {
		MainFragmentActivity main = startAs(HomeTest.DEMO);
		View centre = main.fragments.get(4).getView();
		centre.findViewById(R.id.utc_seting).performClick();
		SetActivity set = open(main, SetActivity.class);
		screenshot(set, "uc-settings");

		set.findViewById(R.id.tiaokuan).performClick();
		PublicSendWebActivity terms = open(set, PublicSendWebActivity.class);
		assertTrue(shows(terms.findViewById(R.id.title_tv), "服务条款"));
		assertEquals("http://appvendor.example/mobileapp/law.html",
				shadowOf((android.webkit.WebView) terms.findViewById(R.id.mywebView)).getLastLoadedUrl());
		set.findViewById(R.id.moreapp).performClick();
		assertTrue(shows(open(set, MoreAppActivity.class).findViewById(R.id.moreapp_list), "装修管家"));
		set.findViewById(R.id.shareapp).performClick();
		settle(100);
		set.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.sns_qq).performClick();
		assertEquals("image/*", shadowOf(set).getNextStartedActivity().getType());

		set.findViewById(R.id.exit).performClick();
		android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		assertEquals("", To8toApplication.uid);
		assertFalse(set.findViewById(R.id.exit).isShown());
		set.finish();
		back(main);
		assertTrue(shows(centre, "未登录"));
	}

	/** Starts the app as a returning user, logged in with the given stored login (or not), on the user centre tab. */
	static MainFragmentActivity startAs(String storedLogin) throws Exception {
		if (storedLogin != null) {
			HomeTest.signIn(storedLogin);
		}
		MainFragmentActivity main = HomeTest.startApp();
		tab(main, R.id.radio_mycenter_layout, "uc-start");
		return main;
	}

	/** Signs in from the user centre's login screen with its QQ or 微博 button, the app started signed out. */
	private static MainFragmentActivity signInWith(int button, String nickname) throws Exception {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult() != null) {
			// an earlier start's screens stay queued among the starts for a result, where the app's start looks for its splash
		}
		MainFragmentActivity main = startAs("");
		View centre = main.fragments.get(4).getView();
		centre.findViewById(R.id.login).performClick();
		To8toLoginActivity login = open(main, To8toLoginActivity.class);
		throughResult(login, login.findViewById(button));
		assertTrue(login.isFinishing());
		back(main);
		assertTrue(shows(centre, nickname));
		assertFalse(centre.findViewById(R.id.nologinlayout).isShown());
		return main;
	}

	/** Taps the view, runs the screen that it starts for a result until that finishes, and hands its result back. */
	static void throughResult(Activity from, View tap) throws Exception {
		tap.performClick();
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		Activity screen = Robolectric.buildActivity(
				Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent)
				.setup().get();
		HomeTest.waitFor(screen::isFinishing);
		shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Builds the screen that the last startActivity call named, as Android would start it. */
	static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
		T opened = Screens.open(from, screen);
		settle(2000);
		return opened;
	}

	/** The screen on top has closed: the activity below is paused and resumed as Android does. */
	static void back(Activity below) throws Exception {
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(below);
		instrumentation.callActivityOnResume(below);
		settle(3000);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
