package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvelia.service.To8oService;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city choice of the company list: the cities by first letter, searched by name or pinyin. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest extends WithBackend {

	@Test
	public void searchKeepsTheCitiesMatchingNameOrPinyin() throws Exception {
		Robolectric.buildService(To8oService.class).create();
		settle(1000);
		Activity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		settle(500);
		ListView cities = (ListView) select.findViewById(R.id.lv_city);
		int all = cities.getCount();
		EditText search = (EditText) select.findViewById(R.id.et_search);

		search.setText("bei");
		settle(200);
		assertEquals(1, cities.getAdapter().getCount());
		assertTrue(shows(cities, "北京(beijing)"));

		search.setText("广");
		settle(200);
		assertTrue(shows(cities, "广州(guangzhou)"));
		assertFalse(shows(cities, "北京"));

		search.setText("");
		settle(200);
		assertEquals(all, cities.getAdapter().getCount());
	}
}
