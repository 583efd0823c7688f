package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.start;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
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
	public void qqAndWeiboSignInThatAnswerCancelledLeaveTheLoginOpen() throws Exception {
		MainFragmentActivity main = startAs(null);
		main.fragments.get(4).getView().findViewById(R.id.login).performClick();
		To8toLoginActivity login = open(main, To8toLoginActivity.class);
		for (int button : new int[] {R.id.iv_qq, R.id.iv_sina}) {
			login.findViewById(button).performClick();
			ShadowActivity.IntentForResult sns = shadowOf(login).getNextStartedActivityForResult();
			Activity signIn = Robolectric.buildActivity(
					(Class<? extends Activity>) Class.forName(sns.intent.getComponent().getClassName()), sns.intent)
					.setup().get();
			settle(500);
			assertTrue(signIn.isFinishing());
			assertEquals(2, shadowOf(signIn).getResultCode());
			assertNull(shadowOf(signIn).getResultIntent());
			shadowOf(login).receiveResult(sns.intent, 2, null);
			assertFalse(login.isFinishing());
		}
		assertEquals("", To8toApplication.uid);
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("to8to_login", Context.MODE_PRIVATE)
				.getString("login", ""));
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
		assertTrue(shows(set.findViewById(R.id.qqbindt), "未绑定"));

		((View) set.findViewById(R.id.qqbindt).getParent()).performClick();
		ShadowActivity.IntentForResult qq = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(QQLoginActivity.class.getName(), qq.intent.getComponent().getClassName());
		Robolectric.buildActivity(QQLoginActivity.class, qq.intent).setup();
		settle(500);
		shadowOf(set).receiveResult(qq.intent, 2, null);
		assertTrue(shows(set.findViewById(R.id.qqbindt), "未绑定"));

		set.findViewById(R.id.tiaokuan).performClick();
		PublicSendWebActivity terms = open(set, PublicSendWebActivity.class);
		assertTrue(shows(terms.findViewById(R.id.title_tv), "服务条款"));
		assertEquals("http://appvendor.example/mobileapp/law.html",
				shadowOf((android.webkit.WebView) terms.findViewById(R.id.mywebView)).getLastLoadedUrl());
		set.findViewById(R.id.moreapp).performClick();
		assertTrue(shows(open(set, MoreAppActivity.class).findViewById(R.id.moreapp_list), "装修管家"));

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
