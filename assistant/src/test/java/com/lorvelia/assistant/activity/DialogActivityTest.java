package com.lorvelia.assistant.activity;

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
import org.robolectric.RuntimeEnvironment;

/** The page choice that a diary's pages open: one row a page, the tapped page handed back. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

	@Test
	public void theTappedPageIsHandedBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("totalpage", 4);
		Activity pages = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		ListView list = (ListView) pages.findViewById(R.id.select_lv);
		assertEquals(4, list.getCount());
		list.performItemClick(null, 2, 2);
		assertTrue(pages.isFinishing());
		assertEquals(1000, shadowOf(pages).getResultCode());
		assertEquals(3, shadowOf(pages).getResultIntent().getIntExtra("page", -1));
	}
}
