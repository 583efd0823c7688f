package com.lorvelia.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZXBActivityTest extends WithBackend {

	@Test
	public void anApplicationNeedsANameAndAMobileNumberAndIsSent() throws Exception {
		ZXBActivity apply = ZxlcFlow.open(ZXBActivity.class, new Intent());
		assertEquals("装修保", HomeTest.text(apply, R.id.title_tv));
		apply.findViewById(R.id.btn_sq_qd).performClick();
		assertEquals("请输入您的称呼", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.et_sq_name)).setText("王先生");
		((EditText) apply.findViewById(R.id.et_sq_phone)).setText("1380013");
		apply.findViewById(R.id.btn_sq_qd).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		((EditText) apply.findViewById(R.id.et_sq_phone)).setText("13800138000");
		apply.findViewById(R.id.btn_sq_qd).performClick();
		HomeTest.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(apply.isFinishing());
	}
}
