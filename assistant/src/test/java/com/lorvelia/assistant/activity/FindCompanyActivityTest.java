package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lorvelia.service.To8oService;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The company list that the home page's 找装修公司 entry opens, with its own sliding filter menu. */
@RunWith(RobolectricTestRunner.class)
public class FindCompanyActivityTest extends WithBackend {

	@Test
	public void itsMenuFiltersTheCompaniesByArea() throws Exception {
		Robolectric.buildService(To8oService.class).create();
		settle(1000);
		FindCompanyActivity companies = Robolectric.buildActivity(FindCompanyActivity.class).setup().get();
		settle(1500);
		View list = companies.findViewById(R.id.pulltorefreshlistview);
		assertTrue(shows(list, "安居装饰") && shows(list, "宜居工程"));

		area(companies, "罗湖区");
		assertFalse(companies.menu.isMenuShowing());
		assertTrue(shows(list, "宜居工程"));
		assertFalse(shows(list, "安居装饰"));
		area(companies, "龙岗区");
		assertFalse(shows(list, "宜居工程"));
	}

	/** Opens the sliding menu, picks the area and confirms with 完成. */
	private static void area(FindCompanyActivity companies, String name) throws Exception {
		companies.findViewById(R.id.btn_sx).performClick();
		assertTrue(companies.menu.isMenuShowing());
		CompanymenuFragment menu = (CompanymenuFragment) companies.getSupportFragmentManager().findFragmentById(R.id.mmenue);
		ExpandableListView groups = menu.expandableListView;
		groups.expandGroup(2);
		settle(1500);
		for (int i = 0; i < groups.getChildCount(); i++) {
			View row = groups.getChildAt(i);
			if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1 && shows(row, name)) {
				row.performClick();
			}
		}
		menu.getView().findViewById(R.id.btn_wc).performClick();
		settle(1500);
	}
}
