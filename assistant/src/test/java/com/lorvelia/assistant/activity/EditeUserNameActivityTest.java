package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.back;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.startAs;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.type;
import static com.lorvelia.assistant.activity.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the nickname from the account screen (To8toCenterActivity, which nothing in the app starts):
 * a short one is refused, a new one is posted and the user centre then loads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class EditeUserNameActivityTest extends WithBackend {

	@Test
	public void aShortNicknameIsRefusedAndANewOneIsKept() throws Exception {
		MainFragmentActivity main = startAs(HomeTest.DEMO);
		To8toCenterActivity account = Robolectric.buildActivity(To8toCenterActivity.class,
				new Intent(main, To8toCenterActivity.class)).setup().get();
		settle(2000);
		assertEquals("装修小白", text(account, R.id.username));
		assertEquals("深圳市福田区", text(account, R.id.address));
		account.findViewById(R.id.editusername).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(account).getNextStartedActivityForResult();
		assertEquals(11, edit.requestCode);
		EditeUserNameActivity nick = Robolectric.buildActivity(EditeUserNameActivity.class, edit.intent).setup().get();

		type(nick, R.id.useredite, "小白");
		nick.findViewById(R.id.btn_right).performClick();
		assertEquals("您的昵称太短了", ShadowToast.getTextOfLatestToast());
		assertFalse(nick.isFinishing());
		type(nick, R.id.useredite, "小白爱装修");
		screenshot(nick, "uc-nickname");
		nick.findViewById(R.id.btn_right).performClick();
		for (int i = 0; i < 20 && !nick.isFinishing(); i++) {
			settle(500);
		}
		assertTrue(nick.isFinishing());
		shadowOf(account).receiveResult(edit.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("小白爱装修", text(account, R.id.username));

		account.finish();
		back(main);
		assertTrue(shows(main.fragments.get(4).getView(), "小白爱装修"));
	}
}
