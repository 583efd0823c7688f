package com.lorvelia.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvelia.assistant.activity.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

	@Test
	public void theSplashStartsPushAndTheReceiverGetsTheBindAnswer() {
		Robolectric.buildActivity(LogoActivity.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		boolean bound = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PushMessageReceiver.TAG)) {
			bound |= item.msg.equals("onMessage: method : method_bind");
		}
		assertTrue(bound);
	}
}
