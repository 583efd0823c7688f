package com.lorvelia.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.lorvelia.bean.Zxlcmx;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZxlcActivityTest extends WithBackend {

	private static <T extends Activity> T item(ZxlcActivity menu, int position, Class<T> cls) {
		((GridView) menu.findViewById(R.id.gv_zxlc)).performItemClick(null, position, position);
		return ZxlcFlow.open(cls, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void budgetPageEditsAndSavesTheSixAmounts() throws Exception {
		ZxlcActivity menu = ZxlcFlow.open(ZxlcActivity.class, new Intent());
		assertEquals(4, ((GridView) menu.findViewById(R.id.gv_zxlc)).getAdapter().getCount());
		ZxlcysActivity budget = item(menu, 0, ZxlcysActivity.class);
		EditText design = (EditText) ((ViewGroup) budget.findViewById(R.id.zxlc_ys_layout))
				.getChildAt(0).findViewById(R.id.item_et);
		assertTrue(!design.isEnabled());
		budget.findViewById(R.id.btn_right).performClick();
		assertTrue(design.isEnabled());
		design.setText("8000");
		assertEquals("总预算:8000.0", HomeTest.text(budget, R.id.tv_zys));
		budget.findViewById(R.id.btn_right).performClick();
		assertTrue(!design.isEnabled());
		assertEquals(8000f, ((Map<?, ?>) ShouCangUtile.getshoucang(7, budget, null, null)).get("sheji"));

		budget.findViewById(R.id.zxlc_iv_ask).performClick();
		HomeTest.waitFor(() -> budget.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		DialogFragment tips = (DialogFragment) budget.getSupportFragmentManager().findFragmentByTag("dialog");
		assertEquals(3, ((Gallery) tips.getDialog().findViewById(R.id.licaigallery)).getAdapter().getCount());
	}

	@Test
	public void detailsPageBooksAPaymentIntoItsTypeRow() throws Exception {
		ZxlcActivity menu = ZxlcFlow.open(ZxlcActivity.class, new Intent());
		ZxlcmxActivity details = item(menu, 2, ZxlcmxActivity.class);
		ListView rows = (ListView) details.findViewById(R.id.zxlc_mx_lv);
		assertEquals(6, rows.getAdapter().getCount());
		details.findViewById(R.id.btn_right).performClick();
		ShadowActivity.IntentForResult book = shadowOf(details).getNextStartedActivityForResult();
		assertEquals(Zxlcjz2Activity.class.getName(), book.intent.getComponent().getClassName());
		Zxlcjz2Activity jz = ZxlcFlow.open(Zxlcjz2Activity.class, book.intent);
		jz.findViewById(R.id.type).performClick();
		HomeTest.waitFor(() -> jz.findViewById(R.id.listview) != null
				&& ((ListView) jz.findViewById(R.id.listview)).getAdapter().getCount() > 1);
		((ListView) jz.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		((EditText) jz.findViewById(R.id.jine)).setText("800");
		jz.findViewById(R.id.btn_right).performClick();
		assertTrue(jz.isFinishing());
		shadowOf(details).receiveResult(book.intent, shadowOf(jz).getResultCode(), shadowOf(jz).getResultIntent());
		assertEquals("800", ((Zxlcmx) rows.getAdapter().getItem(0)).getPay());
		assertEquals("800.0", HomeTest.text(details, R.id.tv_mx_zzc));
		assertEquals(1, rows.getDividerHeight());

		assertEquals("家电费", ((Zxlcmx) rows.getAdapter().getItem(4)).getType());
		rows.performItemClick(null, 4, 4);
		Intent fees = shadowOf(details).getNextStartedActivityForResult().intent;
		assertEquals("家电费", HomeTest.text(ZxlcFlow.open(PayItemActivity.class, fees), R.id.fenlei));

		HomeTest.signIn(HomeTest.DEMO);
		menu.findViewById(R.id.tongbu).performClick();
		HomeTest.waitFor(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
		menu.findViewById(R.id.huoqu).performClick();
		HomeTest.waitFor(() -> "获取数据成功!".equals(ShadowToast.getTextOfLatestToast()));
		ZxlcmxActivity restored = item(menu, 2, ZxlcmxActivity.class);
		assertEquals("800.0", HomeTest.text(restored, R.id.tv_mx_zzc));
	}

	@Test
	public void syncAsksForALoginFirstAndThenSendsTheBills() throws Exception {
		To8toApplication.uid = "";
		ZxlcActivity menu = ZxlcFlow.open(ZxlcActivity.class, new Intent());
		menu.findViewById(R.id.tongbu).performClick();
		ShadowActivity.IntentForResult login = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(To8toLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		To8toApplication.getInstance().setUid("1000");
		shadowOf(menu).receiveResult(login.intent, 2, null);
		HomeTest.waitFor(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
