package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.start;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wish picture (许愿图) from the treasure box tab: the form refuses a request without a name or
 * with a wrong phone number, sends a complete one, and its success screen closes the three screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class XuyuanTuEdtActivityTest extends WithBackend {

	@Test
	public void aWishIsRefusedUntilCompleteThenSentAndTheSuccessScreenClosesAll() throws Exception {
		MainFragmentActivity main = start(true);
		tab(main, R.id.radio_baibaoxiang_layout, "baibaoxiang");
		main.findViewById(R.id.xyt).performClick();
		Activity intro = Robolectric.buildActivity(XuyuanTuActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		intro.findViewById(R.id.xyt_go).performClick();
		ShadowActivity.IntentForResult toForm = shadowOf(intro).getNextStartedActivityForResult();
		Activity form = Robolectric.buildActivity(XuyuanTuEdtActivity.class, toForm.intent).setup().get();

		form.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入您的称呼", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.uername)).setText("王先生");
		((EditText) form.findViewById(R.id.phone)).setText("1380013");
		form.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入您的联系电话", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.phone)).setText("13800138000");
		form.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入您所在城市", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.city)).setText("深圳");
		((EditText) form.findViewById(R.id.area)).setText("89");
		form.findViewById(R.id.yusuan).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("5-8万", ((EditText) form.findViewById(R.id.yusuan)).getText().toString());
		form.findViewById(R.id.btn_right).performClick();
		settle(1500);
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
		ShadowActivity.IntentForResult toDone = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(XuyuanTuSuccessActivity.class.getName(), toDone.intent.getComponent().getClassName());
		assertTrue(toDone.requestCode >= 0);
		Activity done = Robolectric.buildActivity(XuyuanTuSuccessActivity.class, toDone.intent).setup().get();
		done.findViewById(R.id.xyt_done).performClick();
		assertTrue(done.isFinishing());
		shadowOf(form).receiveResult(toDone.intent, shadowOf(done).getResultCode(), null);
		assertTrue(form.isFinishing());
		shadowOf(intro).receiveResult(toForm.intent, shadowOf(form).getResultCode(), null);
		assertTrue(intro.isFinishing());
	}
}
