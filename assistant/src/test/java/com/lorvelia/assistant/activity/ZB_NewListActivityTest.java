package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.waitFor;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.bean.Biao;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZB_NewListActivityTest extends WithBackend {

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof Biao) {
				titles.add(((Biao) list.getItemAtPosition(i)).getTitle());
			}
		}
		return titles;
	}

	@Test
	public void theBidListOfTheCityOpensABid() {
		ZB_NewListActivity bids = Robolectric.buildActivity(ZB_NewListActivity.class).setup().get();
		ListView list = bids.findViewById(R.id.zb_list);
		waitFor(() -> titles(list).contains("南山区三居室全包装修"));
		assertFalse(titles(list).contains("朝阳区三居室装修"));
		assertTrue(shows(list, titles(list).get(0)));
		list.performItemClick(null, 1, 1);
		ZB_biaoDetaileActivity bid = open(bids, ZB_biaoDetaileActivity.class);
		TextView title = bid.findViewById(R.id.title);
		waitFor(() -> title.getText().length() > 0);
		assertEquals(((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString(), title.getText().toString());
		assertTrue(((TextView) bid.findViewById(R.id.content)).getText().toString().contains("装修预算："));
	}

	@Test
	public void aBidRequestIsCheckedSentAndThenListed() {
		ZB_SendZhaoBiaoActivity send = Robolectric.buildActivity(ZB_SendZhaoBiaoActivity.class).setup().get();
		((EditText) send.findViewById(R.id.item_et_name)).setText("赵女士");
		((EditText) send.findViewById(R.id.item_et_phone)).setText("12345");
		send.findViewById(R.id.tosubmit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.item_et_phone)).setText("13800138000");
		send.findViewById(R.id.tosubmit).performClick();
		assertEquals("请输入装修面积", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.item_et_area)).setText("95");
		((EditText) send.findViewById(R.id.note)).setText("两个卫生间都要重做防水。");
		send.findViewById(R.id.tosubmit).performClick();
		waitFor(() -> "已成功发布！".equals(ShadowToast.getTextOfLatestToast()));

		send.findViewById(R.id.looknewzhaobiao).performClick();
		ZB_NewListActivity bids = open(send, ZB_NewListActivity.class);
		ListView list = bids.findViewById(R.id.zb_list);
		waitFor(() -> shows(list, "赵女士的装修招标"));
		list.performItemClick(null, 1, 1);
		ZB_biaoDetaileActivity bid = open(bids, ZB_biaoDetaileActivity.class);
		TextView note = bid.findViewById(R.id.note);
		waitFor(() -> note.getText().toString().contains("两个卫生间都要重做防水。"));
	}
}
