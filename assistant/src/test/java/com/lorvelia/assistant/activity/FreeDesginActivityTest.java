package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.bean.Exper;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A company's free design request (its extras: the company's id, title, type, sub number, sid and the
 * company), and the booked companies read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class FreeDesginActivityTest extends WithBackend {

	private static Activity open() {
		Bundle extras = new Bundle();
		extras.putString("id", "702");
		extras.putString("info", "获取免费设计");
		extras.putInt("type", 1);
		extras.putString("subnumber", "6702");
		extras.putString("sid", "181");
		extras.putParcelable("exper", new Exper("702", "美家设计", "", "深圳市南山区科技园2号", "92", "0", "86", "7",
				"3100", "", "1"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeDesginActivity.class).putExtras(extras);
		return Robolectric.buildActivity(FreeDesginActivity.class, intent).setup().get();
	}

	private static void fill(Activity form, String name, String phone, String area) {
		((EditText) form.findViewById(R.id.et_name)).setText(name);
		((EditText) form.findViewById(R.id.et_phone)).setText(phone);
		((EditText) form.findViewById(R.id.et_mianji)).setText(area);
		((EditText) form.findViewById(R.id.et_xq)).setText("三居室现代简约");
		form.findViewById(R.id.btn_sq).performClick();
	}

	@Test
	public void theRequestedCompanyShowsAmongTheBookedCompanies() throws Exception {
		Activity form = open();
		assertEquals("获取免费设计", ((TextView) form.findViewById(R.id.title_tv)).getText().toString());
		fill(form, "李女士", "13900139000", "95");
		screenshot(form, "free-design");
		settle(1500);
		assertEquals("恭喜你提交成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		Activity booked = Robolectric.buildActivity(MyYUyueGongSiActivity.class).setup().get();
		settle(300);
		ListView list = booked.findViewById(R.id.mygongdilist);
		assertTrue(shows(list, "美家设计"));
		TukuFragmentTest.tap(list, list.getChildAt(0), 800);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(booked).getNextStartedActivity());
	}

	@Test
	public void aRequestWithoutNamePhoneOrAreaIsRefused() throws Exception {
		Activity form = open();
		fill(form, "", "13900139000", "95");
		assertEquals("请填您的姓名", ShadowToast.getTextOfLatestToast());
		fill(form, "李女士", "02912345678", "95");
		assertEquals("请正确填写您的电话", ShadowToast.getTextOfLatestToast());
		fill(form, "李女士", "13900139000", "");
		assertEquals("请正确填写面积", ShadowToast.getTextOfLatestToast());
		settle(1500);
		assertFalse(form.isFinishing());
		Activity booked = Robolectric.buildActivity(MyYUyueGongSiActivity.class).setup().get();
		assertEquals(View.VISIBLE, booked.findViewById(R.id.tv_ts).getVisibility());
	}
}
