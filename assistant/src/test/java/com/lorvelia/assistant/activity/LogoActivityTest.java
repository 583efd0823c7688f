package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest extends WithBackend {

	@Test
	public void laterStartShowsTheAdCachedByTheLastStartThenAsksForInit() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putBoolean("count", true).commit();
		Robolectric.buildActivity(LogoActivity.class).setup();
		settle(600);
		assertEquals("http://pic.decorapp.example/ad/launch.jpg", new PreferenceShareUtile(app).getguanggaopic());

		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		settle(2500);
		assertNull(shadowOf(logo).getNextStartedActivityForResult());
		assertEquals(View.VISIBLE, logo.findViewById(R.id.guanggao).getVisibility());
		assertFalse(logo.isFinishing());
		settle(3000);
		assertTrue(logo.isFinishing());
		assertEquals(2, shadowOf(logo).getResultCode());
		assertTrue(shadowOf(logo).getResultIntent().getBooleanExtra("init", false));
	}
}
