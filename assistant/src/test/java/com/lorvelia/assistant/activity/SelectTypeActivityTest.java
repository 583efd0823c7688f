package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The diary type choice that writing a diary opens: the types from the back end, the tapped one handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectTypeActivityTest extends WithBackend {

	@Test
	public void theTappedTypeIsHandedBack() throws Exception {
		Activity types = Robolectric.buildActivity(SelectTypeActivity.class).setup().get();
		settle(1500);
		ListView list = (ListView) types.findViewById(R.id.xrz_lv_type);
		assertTrue(shows(list, "水电"));
		list.performItemClick(null, 1, 1);
		assertTrue(types.isFinishing());
		assertEquals(200, shadowOf(types).getResultCode());
		Intent chosen = shadowOf(types).getResultIntent();
		assertEquals("2", chosen.getStringExtra("typeid"));
		assertEquals("水电", chosen.getStringExtra("name"));
	}
}
