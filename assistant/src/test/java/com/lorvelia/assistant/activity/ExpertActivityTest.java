package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lorvelia.service.To8oService;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The experts' list (装修专家): the companies of the city, narrowed by the filter panel beside it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class ExpertActivityTest extends WithBackend {

	@Test
	public void theFilterPanelNarrowsTheExpertsByBudget() throws Exception {
		Robolectric.buildService(To8oService.class).create();
		settle(1000);
		Activity experts = Robolectric.buildActivity(ExpertActivity.class).setup().get();
		settle(1500);
		View list = experts.findViewById(R.id.expert_lv);
		assertTrue(shows(list, "安居装饰") && shows(list, "美家设计"));

		experts.findViewById(R.id.btn_sx).performClick();
		ListView conditions = (ListView) experts.findViewById(R.id.conditionslist);
		conditions.performItemClick(null, 1, 1);
		ListView choices = (ListView) experts.findViewById(R.id.conditionslist1);
		for (int i = 0; i < choices.getCount(); i++) {
			if ("5-10万".equals(((SerchFilter) choices.getItemAtPosition(i)).getName())) {
				choices.performItemClick(null, i, i);
			}
		}
		settle(300);
		assertTrue(shows(conditions, "5-10万"));
		screenshot(experts, "experts-filter");
		experts.findViewById(R.id.btn_wc).performClick();
		settle(1500);
		assertTrue(shows(list, "美家设计"));
		assertFalse(shows(list, "安居装饰"));
	}
}
