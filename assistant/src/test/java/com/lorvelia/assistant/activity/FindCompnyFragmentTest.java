package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.start;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.bean.SerchFilter;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The company tab (找装修公司) of the main screen: its list, its sliding filter menu and the city choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class FindCompnyFragmentTest extends WithBackend {

	@Test
	public void menuFiltersTheCompaniesByStyleAndArea() throws Exception {
		MainFragmentActivity main = start(true);
		tab(main, R.id.radio_expert_layout, "company-list");
		View list = main.fragments.get(2).getView();
		assertTrue(shows(list, "安居装饰") && shows(list, "美家设计") && shows(list, "匠心家装"));
		list.findViewById(R.id.tv_xianxing).performClick();
		settle(2000);
		assertEquals("宜居工程", ((FindCompnyFragment) main.fragments.get(2)).experList.get(1).getCname());

		list.findViewById(R.id.btn_sx).performClick();
		assertTrue(main.menu.isMenuShowing());
		pick(main, 3, "现代简约");
		main.companymenuFragment.getView().findViewById(R.id.btn_wc).performClick();
		settle(2000);
		assertFalse(main.menu.isMenuShowing());
		assertTrue(shows(list, "安居装饰") && shows(list, "匠心家装"));
		assertFalse(shows(list, "美家设计"));

		list.findViewById(R.id.btn_sx).performClick();
		pick(main, 2, "福田区");
		screenshot(main, "company-menu");
		main.companymenuFragment.getView().findViewById(R.id.btn_wc).performClick();
		settle(2000);
		assertTrue(shows(list, "安居装饰"));
		assertFalse(shows(list, "匠心家装"));

		list.findViewById(R.id.btn_sx).performClick();
		pick(main, 2, "南山区");
		main.companymenuFragment.getView().findViewById(R.id.btn_wc).performClick();
		settle(2000);
		assertFalse(shows(list, "安居装饰"));
	}

	@Test
	public void anotherCityReloadsTheCompaniesAndItsAreas() throws Exception {
		MainFragmentActivity main = start(true);
		tab(main, R.id.radio_expert_layout, "company-list");
		View list = main.fragments.get(2).getView();
		chooseCity(main, list, "北京");
		assertEquals("北京", ((TextView) list.findViewById(R.id.title_tv_c)).getText().toString());
		assertTrue(shows(list, "京华装饰"));
		assertFalse(shows(list, "安居装饰"));
		list.findViewById(R.id.btn_sx).performClick();
		pick(main, 1, "朝阳区");

		chooseCity(main, list, "上海");
		assertFalse(shows(list, "京华装饰"));
		assertTrue(((FindCompnyFragment) main.fragments.get(2)).experList.isEmpty());
	}

	/** Taps the city title, picks the city on the screen it opens and hands its answer back. */
	private static void chooseCity(MainFragmentActivity main, View list, String city) throws Exception {
		list.findViewById(R.id.layout_conter).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), pick.intent.getComponent().getClassName());
		Activity select = Robolectric.buildActivity(SelectCityActivity.class, pick.intent).setup().get();
		ListView cities = (ListView) select.findViewById(R.id.lv_city);
		int[] at = {-1};
		HomeTest.waitFor(() -> {
			for (int i = 1; i < cities.getCount(); i++) {
				Object item = cities.getItemAtPosition(i);
				if (item instanceof SerchFilter && city.equals(((SerchFilter) item).getName())) {
					at[0] = i;
				}
			}
			return at[0] > 0;
		});
		cities.performItemClick(null, at[0], at[0]);
		assertTrue(select.isFinishing());
		shadowOf(main).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		settle(2000);
	}

	/** Opens a group of the company menu and taps the choice that shows the given name. */
	static void pick(MainFragmentActivity main, int group, String name) throws Exception {
		ExpandableListView groups = main.companymenuFragment.expandableListView;
		groups.expandGroup(group);
		settle(1500);
		for (int i = 0; i < groups.getChildCount(); i++) {
			View row = groups.getChildAt(i);
			if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1 && shows(row, name)) {
				row.performClick();
				settle(100);
				assertTrue(shows(groups, name));
				return;
			}
		}
		throw new AssertionError("no choice " + name);
	}
}
