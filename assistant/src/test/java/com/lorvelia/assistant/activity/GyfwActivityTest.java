package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.tab;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.open;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.startAs;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.type;
import static org.junit.Assert.assertEquals;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The free service application (装修公益服务) of the toolbox tab: a name and a mobile number, then posted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class GyfwActivityTest extends WithBackend {

	@Test
	public void anApplicationNeedsANameAndAMobileNumber() throws Exception {
		MainFragmentActivity main = startAs(null);
		tab(main, R.id.radio_baibaoxiang_layout, "uc-toolbox");
		main.findViewById(R.id.zxfw).performClick();
		GyfwActivity apply = open(main, GyfwActivity.class);
		apply.findViewById(R.id.btn_sq_qd).performClick();
		assertEquals("请填您的姓名", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.et_sq_name, "李女士");
		type(apply, R.id.et_sq_phone, "0755123");
		apply.findViewById(R.id.btn_sq_qd).performClick();
		assertEquals("请正确填写您的电话", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.et_sq_phone, "13912345678");
		screenshot(apply, "uc-free-service");
		apply.findViewById(R.id.btn_sq_qd).performClick();
		settle(2000);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
	}
}
