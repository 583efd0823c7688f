package com.lorvelia.assistant.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvelia.wireless.to8to.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Opens the decoration process's screens the way the app does and waits for their work.
 * Robolectric keeps a TabActivity's tabs as specs, so a tab's screen is started from the intent
 * ZxlcIndexActivity gave its spec, with ZxlcIndexActivity as its parent.
 */
final class ZxlcFlow {

	static ZxlcIndexActivity openProcess() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZxlcIndexActivity.class);
		return Robolectric.buildActivity(ZxlcIndexActivity.class, intent).setup().get();
	}

	/** The app started as MainFragmentActivityTest starts it, then 装修流程 on the home tab. */
	static ZxlcIndexActivity fromHome() throws Exception {
		MainFragmentActivity main = MainFragmentActivityTest.start(true);
		main.fragments.get(0).getView().findViewById(R.id.layout_zxlc).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ZxlcIndexActivity.class, intent).setup().get();
	}

	static <T extends Activity> T tab(ZxlcIndexActivity host, String tag, Class<T> cls) {
		ShadowTabHost tabs = Shadow.extract(host.getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getSpecByTag(tag));
		ActivityController<T> screen = Robolectric.buildActivity(cls, spec.getContentAsIntent());
		shadowOf(screen.get()).setParent(host);
		return screen.setup().get();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		if (intent.getComponent() != null && !intent.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private ZxlcFlow() {
	}
}
