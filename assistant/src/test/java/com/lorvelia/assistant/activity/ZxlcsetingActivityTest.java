package com.lorvelia.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.YsTypeChildren;
import com.lorvelia.database.JZ_ZDDB;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZxlcsetingActivityTest extends WithBackend {

	private ZxlcIndexActivity host;
	private ZxlcsetingActivity settings;

	@Before
	public void openSettings() {
		To8toApplication.uid = "";
		host = ZxlcFlow.openProcess();
		settings = ZxlcFlow.tab(host, "seting", ZxlcsetingActivity.class);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			names.add(((YsTypeChildren) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static void add(ListView list, String name) throws Exception {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.add).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		HomeTest.waitFor(() -> !dialog.isShowing());
	}

	/** A bill of 1200 for 量房费 and a design budget of 5000, entered on their screens. */
	private void bookAndBudget() throws Exception {
		ZxlcIndexActivityTest.fill(host, "1200").findViewById(R.id.btn_right).performClick();
		ZxlcEdtMxActivity budget = ZxlcFlow.open(ZxlcEdtMxActivity.class, new Intent());
		((EditText) budget.findViewById(R.id.sjf)).setText("5000");
		budget.findViewById(R.id.btn_right).performClick();
	}

	private static void confirm() throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		HomeTest.waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void typesAreSeededAddedOnceDeletedAndReadBackAfterARestart() throws Exception {
		settings.findViewById(R.id.typemanager).performClick();
		Intent manage = shadowOf(settings).getNextStartedActivity();
		ZxlcTypeManagerActivity types = ZxlcFlow.open(ZxlcTypeManagerActivity.class, manage);
		HomeTest.waitFor(() -> types.findViewById(R.id.listview) != null
				&& ((ListView) types.findViewById(R.id.listview)).getAdapter().getCount() == 4);
		ListView list = (ListView) types.findViewById(R.id.listview);
		types.findViewById(R.id.zcf).performClick();
		assertEquals("瓷砖", names(list).get(0));
		assertEquals(7, names(list).size());

		add(list, "监理费");
		add(list, "瓷砖");
		add(list, " ");
		assertEquals(8, names(list).size());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirm();
		assertEquals(7, names(list).size());

		ZxlcTypeManagerActivity again = ZxlcFlow.open(ZxlcTypeManagerActivity.class, manage);
		HomeTest.waitFor(() -> again.findViewById(R.id.listview) != null);
		again.findViewById(R.id.zcf).performClick();
		List<String> kept = names((ListView) again.findViewById(R.id.listview));
		assertTrue(kept.contains("监理费"));
		assertTrue(!kept.contains("瓷砖"));
	}

	@Test
	public void backupWaitsForALoginAndRestoreBringsBillsAndBudgetsBack() throws Exception {
		bookAndBudget();

		settings.findViewById(R.id.sendtoserver).performClick();
		ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(To8toLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		shadowOf(settings).receiveResult(login.intent, 0, null);
		assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());

		To8toApplication.getInstance().setUid("1000");
		settings.findViewById(R.id.sendtoserver).performClick();
		confirm();
		HomeTest.waitFor(() -> "备份成功".equals(ShadowToast.getTextOfLatestToast()));

		settings.findViewById(R.id.reset).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		HomeTest.waitFor(() -> "账单已清空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, new JZ_ZDDB(settings).get().size());

		settings.findViewById(R.id.getfromserver).performClick();
		confirm();
		HomeTest.waitFor(() -> "获取数据成功!".equals(ShadowToast.getTextOfLatestToast()));
		PayItem bill = new JZ_ZDDB(settings).get().get(0);
		assertEquals("量房费", bill.getTitle());
		assertEquals(1200f, Float.parseFloat(bill.getTotalprice()), 0);
		Map<?, ?> budgets = (Map<?, ?>) ShouCangUtile.getshoucang(7, settings, null, null);
		assertEquals(5000f, budgets.get("sheji"));
	}

	@Test
	public void restoringFromAnEmptyCloudKeepsTheBudgetsAndEmptiesTheBills() throws Exception {
		bookAndBudget();
		To8toApplication.getInstance().setUid("2718");

		settings.findViewById(R.id.getfromserver).performClick();
		confirm();
		HomeTest.waitFor(() -> "获取数据成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, new JZ_ZDDB(settings).get().size());
		Map<?, ?> budgets = (Map<?, ?>) ShouCangUtile.getshoucang(7, settings, null, null);
		assertEquals(5000f, budgets.get("sheji"));
	}
}
