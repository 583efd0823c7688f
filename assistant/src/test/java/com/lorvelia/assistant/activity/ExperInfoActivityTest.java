package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowToast;

/** A company opened from the company list: its details, works, certificates and company information. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class ExperInfoActivityTest extends WithBackend {

	/** The intent that ZgsItemClickListener builds for a row of the company list. */
	static Intent company(String id, String name) {
		Bundle args = new Bundle();
		args.putParcelable("exper", new Exper(id, name, "", "", "90", "1", "3", "2", "100", "", "1"));
		return new Intent(RuntimeEnvironment.getApplication(), ExperInfoActivity.class).putExtras(args);
	}

	@Test
	public void showsTheCompanyAndOpensItsWorksCertificatesAndInformation() throws Exception {
		Activity info = Robolectric.buildActivity(ExperInfoActivity.class, company("701", "安居装饰")).setup().get();
		settle(2000);
		screenshot(info, "company-info");
		assertEquals("安居装饰", ((TextView) info.findViewById(R.id.tv_company_name)).getText().toString());
		assertEquals("3张作品", ((TextView) info.findViewById(R.id.tv_company)).getText().toString());
		assertEquals("地址：深圳市福田区深南大道1号", ((TextView) info.findViewById(R.id.tv_addess)).getText().toString());
		assertTrue(shows(info.findViewById(R.id.scrollview), "营业执照已认证"));

		info.findViewById(R.id.iv_exper_head).performClick();
		Activity works = open(info, CompanyWorkActivity.class);
		settle(500);
		assertEquals(3, ((GridView) works.findViewById(R.id.gv_company)).getAdapter().getCount());

		info.findViewById(R.id.layout_three1).performClick();
		Activity certificates = open(info, AddisActivity.class);
		settle(500);
		assertEquals(2, ((GridView) certificates.findViewById(R.id.gv_addis)).getAdapter().getCount());

		info.findViewById(R.id.layout_four).performClick();
		Activity company = open(info, Companyinfoinfo.class);
		settle(500);
		assertTrue(shows(company.findViewById(R.id.container), "100人以上"));

		info.findViewById(R.id.relativelayout).performClick();
		Activity details = open(info, AtailsActivity.class);
		settle(500);
		screenshot(details, "company-details");
		assertTrue(shows(details.findViewById(R.id.lv_atails), "安居装饰是一家专注家庭装修的公司"));
	}

	@Test
	public void aCompanyWithoutWorksOrCertificatesOpensNeither() throws Exception {
		Activity info = Robolectric.buildActivity(ExperInfoActivity.class, company("704", "匠心家装")).setup().get();
		settle(2000);
		assertEquals("0张作品", ((TextView) info.findViewById(R.id.tv_company)).getText().toString());
		assertEquals(View.GONE, info.findViewById(R.id.tv_yyzz).getVisibility());
		info.findViewById(R.id.iv_exper_head).performClick();
		info.findViewById(R.id.layout_three1).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void anUnknownCompanyAsksToCheckTheNetwork() throws Exception {
		Activity info = Robolectric.buildActivity(ExperInfoActivity.class, company("999", "无此公司")).setup().get();
		settle(2000);
		assertEquals("请检查你的网络...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, info.findViewById(R.id.scrollview).getVisibility());
	}

	@Test
	public void aCollectedCompanyShowsInTheCollection() throws Exception {
		Activity info = Robolectric.buildActivity(ExperInfoActivity.class, company("702", "美家设计")).setup().get();
		info.findViewById(R.id.btn_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.btn_collect).performClick();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		Intent collection = new Intent(info, CollectActivity.class).putExtra("type", 111);
		Activity list = Robolectric.buildActivity(CollectActivity.class, collection).setup().get();
		settle(500);
		ListView companies = (ListView) list.findViewById(R.id.listview);
		assertEquals(1, companies.getCount());
		assertEquals("美家设计", ((Exper) companies.getItemAtPosition(0)).getCname());
	}
}
