package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The three-step precise quote: name, phone, area and the address of the home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class ThreeJingZhunBaojiaActivityTest extends WithBackend {

	private static void fill(Activity form, String phone) {
		((EditText) form.findViewById(R.id.item_et_username)).setText("王先生");
		((EditText) form.findViewById(R.id.item_et_phone)).setText(phone);
		((EditText) form.findViewById(R.id.item_et_mj)).setText("88");
		((EditText) form.findViewById(R.id.item_et_xiaoqu)).setText("福田区莲花小区");
		form.findViewById(R.id.btn_right).performClick();
	}

	@Test
	public void aQuoteRequestIsSent() throws Exception {
		Activity form = Robolectric.buildActivity(ThreeJingZhunBaojiaActivity.class).setup().get();
		fill(form, "13700137000");
		screenshot(form, "three-step-quote");
		settle(1500);
		assertEquals("已成功申请", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}

	@Test
	public void aQuoteWithoutValidPhoneIsRefused() throws Exception {
		Activity form = Robolectric.buildActivity(ThreeJingZhunBaojiaActivity.class).setup().get();
		fill(form, "1370013");
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		settle(1500);
		assertFalse(form.isFinishing());
	}
}
