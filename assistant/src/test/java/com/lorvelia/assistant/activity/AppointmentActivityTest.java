package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvelia.bean.Build;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Booking a company's site (工地预约) from its row in the site list, and the booked sites read back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class AppointmentActivityTest extends WithBackend {

	/** The intent that a row's button in GongdiAdapter builds. */
	private static Activity open() {
		Bundle data = new Bundle();
		data.putString("info", "工地预约");
		data.putParcelable("build", new Build("1000", "3001", "南山区科技园小区3栋", "三居", "120", "水电", "安居装饰",
				"2015-05-01", "1", "2015-08-01"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class).putExtras(data);
		return Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
	}

	private static void fill(Activity form, String name, String phone, String qq, String need) {
		((EditText) form.findViewById(R.id.et_name)).setText(name);
		((EditText) form.findViewById(R.id.et_phone)).setText(phone);
		((EditText) form.findViewById(R.id.et_mianji)).setText(qq);
		((EditText) form.findViewById(R.id.et_xq)).setText(need);
		form.findViewById(R.id.btn_sq).performClick();
	}

	@Test
	public void aBookedSiteShowsAmongTheBookedSites() throws Exception {
		Activity form = open();
		fill(form, "张先生", "13800138000", "123456", "想看水电施工");
		screenshot(form, "appointment");
		settle(1500);
		assertEquals("预约成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		Activity booked = Robolectric.buildActivity(MyYUyueGongdi.class).setup().get();
		settle(300);
		screenshot(booked, "booked-sites");
		assertTrue(shows(booked.findViewById(R.id.mygongdilist), "南山区科技园小区3栋"));
		assertTrue(shows(booked.findViewById(R.id.mygongdilist), "施工单位:安居装饰"));
	}

	@Test
	public void aBookingWithoutNameOrValidPhoneIsRefused() throws Exception {
		Activity form = open();
		fill(form, "", "13800138000", "123456", "想看水电施工");
		assertEquals("请填您的姓名", ShadowToast.getTextOfLatestToast());
		fill(form, "张先生", "", "123456", "想看水电施工");
		assertEquals("请正确填写您的电话", ShadowToast.getTextOfLatestToast());
		fill(form, "张先生", "1380013", "123456", "想看水电施工");
		assertEquals("请正确填写您的电话", ShadowToast.getTextOfLatestToast());
		settle(1500);
		assertFalse(form.isFinishing());

		Activity booked = Robolectric.buildActivity(MyYUyueGongdi.class).setup().get();
		assertEquals(View.VISIBLE, booked.findViewById(R.id.tv_ts).getVisibility());
	}
}
