package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.open;
import static com.lorvelia.assistant.activity.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/** The about page (which nothing in the app starts): the mobile site, and following on Weibo through its stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class AboutUsActivityTest {

	@Test
	public void showsTheAppOpensTheMobileSiteAndFollowsThroughWeibo() throws Exception {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();
		screenshot(about, "uc-about");
		assertEquals("关于我们", text(about, R.id.title_tv));
		assertEquals("@2009 homeapp.example 示例家居 版权所有", text(about, R.id.banquan));
		about.findViewById(R.id.wap).performClick();
		PublicSendWebActivity site = open(about, PublicSendWebActivity.class);
		assertEquals("http://m.homeapp.example", site.getIntent().getStringExtra("url"));

		about.findViewById(R.id.sina).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(about).getNextStartedActivityForResult();
		assertTrue(asked.requestCode >= 0);
		Intent follow = asked.intent;
		assertTrue(follow.getBooleanExtra("guanzhu", false));
		SinaLoginActivity weibo = Robolectric.buildActivity(SinaLoginActivity.class, follow).setup().get();
		settle(500);
		assertTrue(weibo.isFinishing());
		assertEquals(2, shadowOf(weibo).getResultCode());
		shadowOf(about).receiveResult(follow, shadowOf(weibo).getResultCode(), shadowOf(weibo).getResultIntent());
		settle(100);
		assertEquals("您已经成功关注", ShadowToast.getTextOfLatestToast());
	}
}
