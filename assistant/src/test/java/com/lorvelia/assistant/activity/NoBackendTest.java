package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.lorvelia.assistant.activity.view.MyListView;
import com.lorvelia.backend.Backend;
import com.lorvelia.wireless.to8to.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Q&A and bid screens when the back end cannot be reached. */
@RunWith(RobolectricTestRunner.class)
public class NoBackendTest {

	@BeforeClass
	public static void stopBackend() {
		Backend.start();
		Backend.stop();
	}

	@Test
	public void theBidListSaysLoadingFailed() {
		ZB_NewListActivity bids = Robolectric.buildActivity(ZB_NewListActivity.class).setup().get();
		MyListView list = bids.findViewById(R.id.zb_list);
		waitFor(() -> "加载失败!".equals(list.footertext.getText().toString()));
		assertEquals("网络不佳", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aQuestionThatCannotBeSentStaysToBeSentAgain() {
		To8toApplication.uid = "1000";
		Intent intent = new Intent(To8toApplication.getInstance(), Wd_toAskActivity.class).putExtra("title", "阳台怎么做防水？");
		Wd_toAskActivity ask = Robolectric.buildActivity(Wd_toAskActivity.class, intent).setup().get();
		ask.findViewById(R.id.btn_right).performClick();
		waitFor(() -> "提交失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ask.isFinishing());
		assertEquals("阳台怎么做防水？", ((EditText) ask.findViewById(R.id.wd_edt_title)).getText().toString());
	}
}
