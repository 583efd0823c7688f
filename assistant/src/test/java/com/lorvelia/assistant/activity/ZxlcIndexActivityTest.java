package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.Zxlcmx;
import com.lorvelia.database.JZ_ZDDB;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ZxlcIndexActivityTest extends WithBackend {

	/** 记一笔 tab: picks the second entry of 设计费 in the type panel and types the amount. */
	static Zxlcjz2Activity fill(ZxlcIndexActivity host, String amount) throws Exception {
		final Zxlcjz2Activity jz = ZxlcFlow.tab(host, "jz", Zxlcjz2Activity.class);
		jz.findViewById(R.id.type).performClick();
		HomeTest.waitFor(() -> jz.findViewById(R.id.listview) != null
				&& ((ListView) jz.findViewById(R.id.listview)).getAdapter().getCount() > 1);
		((ListView) jz.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		((EditText) jz.findViewById(R.id.jine)).setText(amount);
		return jz;
	}

	@Test
	public void opensFromTheHomeTabOnTheLedgerOfSixTypesAndSwitchesTabsFromItsBar() throws Exception {
		ZxlcIndexActivity host = ZxlcFlow.fromHome();
		assertEquals("zhuangmu", host.getTabHost().getCurrentTabTag());
		ZxlczmbActivity ledger = ZxlcFlow.tab(host, "zhuangmu", ZxlczmbActivity.class);
		assertEquals("账目本", text(ledger, R.id.title_tv));
		ListView rows = (ListView) ledger.findViewById(R.id.listview);
		assertEquals(6, rows.getAdapter().getCount());
		assertEquals("其他费", ((Zxlcmx) rows.getAdapter().getItem(5)).getType());
		assertEquals("0.0", text(ledger, R.id.zys));

		ledger.findViewById(R.id.hqys).performClick();
		PublicSendWebActivity web = ZxlcFlow.open(PublicSendWebActivity.class, shadowOf(ledger).getNextStartedActivity());
		URLConnection page = new URL(shadowOf((WebView) web.findViewById(R.id.mywebView)).getLastLoadedUrl()).openConnection();
		assertEquals("text/html; charset=utf-8", page.getContentType());
		try (InputStream in = page.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>免费获取装修报价和预算方案</h1>"));
		}

		host.findViewById(R.id.layout_set).performClick();
		assertEquals("seting", host.getTabHost().getCurrentTabTag());
		host.findViewById(R.id.layout_jz).performClick();
		assertEquals("jz", host.getTabHost().getCurrentTabTag());
	}

	@Test
	public void budgetSetFromTheLedgerIsShownPerTypeAndReadBackAfterARestart() {
		ZxlcIndexActivity host = ZxlcFlow.openProcess();
		ZxlczmbActivity ledger = ZxlcFlow.tab(host, "zhuangmu", ZxlczmbActivity.class);
		ledger.findViewById(R.id.edt).performClick();
		Intent edit = shadowOf(ledger).getNextStartedActivityForResult().intent;
		ZxlcEdtMxActivity budget = ZxlcFlow.open(ZxlcEdtMxActivity.class, edit);
		((EditText) budget.findViewById(R.id.sjf)).setText(".");
		budget.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		assertFalse(budget.isFinishing());
		((EditText) budget.findViewById(R.id.sjf)).setText("5000");
		((EditText) budget.findViewById(R.id.zcf)).setText("30000");
		budget.findViewById(R.id.btn_right).performClick();
		assertTrue(budget.isFinishing());
		shadowOf(ledger).receiveResult(edit, 2, null);

		assertEquals("35000.0", text(ledger, R.id.zys));
		ListView rows = (ListView) ledger.findViewById(R.id.listview);
		assertEquals("5000.0", ((Zxlcmx) rows.getAdapter().getItem(0)).getBudget());
		assertEquals("30000.0", ((Zxlcmx) rows.getAdapter().getItem(2)).getBudget());

		ZxlczmbActivity again = ZxlcFlow.tab(ZxlcFlow.openProcess(), "zhuangmu", ZxlczmbActivity.class);
		assertEquals("35000.0", text(again, R.id.zye));
		ZxlcEdtMxActivity reopened = ZxlcFlow.open(ZxlcEdtMxActivity.class, edit);
		assertEquals("35000.0", text(reopened, R.id.totalys));
		reopened.findViewById(R.id.about).performClick();
		Intent about = shadowOf(reopened).getNextStartedActivity();
		assertEquals(ZxlcaboutysActivity.class.getName(), about.getComponent().getClassName());
		ZxlcFlow.open(ZxlcaboutysActivity.class, about).findViewById(R.id.btn_left).performClick();
	}

	@Test
	public void paymentWithAPhotoIsKeptUploadedAndCountedInTheLedger() throws Exception {
		ZxlcIndexActivity host = ZxlcFlow.fromHome();
		host.findViewById(R.id.layout_jz).performClick();
		Zxlcjz2Activity jz = fill(host, "1200");
		assertEquals("量房费", text(jz, R.id.type));

		jz.findViewById(R.id.addmp).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(jz).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", ToolUtil.file);
		shadowOf(jz).receiveResult(camera, Activity.RESULT_OK, null);
		assertNotNull(((ImageView) jz.findViewById(R.id.mpimg)).getDrawable());

		jz.findViewById(R.id.btn_right).performClick();
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		assertEquals("zhuangmu", host.getTabHost().getCurrentTabTag());
		assertEquals("", text(jz, R.id.jine));

		final JZ_ZDDB bills = new JZ_ZDDB(jz);
		HomeTest.waitFor(() -> "1".equals(bills.get().get(0).getZdPicList().get(0).hassent));
		PayItem bill = bills.get().get(0);
		assertEquals("量房费", bill.getTitle());
		assertEquals("1", bill.getTypeid());
		assertTrue(bill.getZdPicList().get(0).getUrl().startsWith("http://pic.decorapp.example/upload/"));

		ZxlczmbActivity ledger = ZxlcFlow.tab(host, "zhuangmu", ZxlczmbActivity.class);
		assertEquals("1200.0", text(ledger, R.id.zzc));
		assertEquals("-1200.0", text(ledger, R.id.zye));
		ListView rows = (ListView) ledger.findViewById(R.id.listview);
		assertEquals("1200.0", ((Zxlcmx) rows.getAdapter().getItem(0)).getPay());

		ZxlcMpActivity cards = ZxlcFlow.tab(host, "mingpianjia", ZxlcMpActivity.class);
		GridView grid = (GridView) cards.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent big = shadowOf(cards).getNextStartedActivity();
		assertEquals(ZxlcMpDetActivity.class.getName(), big.getComponent().getClassName());
		ActivityController<ZxlcMpDetActivity> det = Robolectric.buildActivity(ZxlcMpDetActivity.class, big).setup();
		assertEquals(1, ((ViewPager) det.get().findViewById(R.id.pager)).getAdapter().getCount());
		det.recreate();
		ImageView recreated = (ImageView) det.get().findViewById(R.id.mbigimg);
		HomeTest.waitFor(() -> recreated.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void anEmptyAmountIsRefused() throws Exception {
		ZxlcIndexActivity host = ZxlcFlow.openProcess();
		host.findViewById(R.id.layout_jz).performClick();
		Zxlcjz2Activity jz = fill(host, "");
		jz.findViewById(R.id.btn_right).performClick();
		assertEquals(0, new JZ_ZDDB(jz).get().size());
		assertEquals("jz", host.getTabHost().getCurrentTabTag());
	}

	@Test
	public void anAmountWithoutATypeOpensTheTypesAndSavesNothing() throws Exception {
		ZxlcIndexActivity host = ZxlcFlow.openProcess();
		host.findViewById(R.id.layout_jz).performClick();
		Zxlcjz2Activity jz = ZxlcFlow.tab(host, "jz", Zxlcjz2Activity.class);
		((EditText) jz.findViewById(R.id.jine)).setText("300");
		jz.findViewById(R.id.btn_right).performClick();
		assertEquals(0, new JZ_ZDDB(jz).get().size());
		assertEquals(View.VISIBLE, jz.findViewById(R.id.typeframe).getVisibility());
	}

	@Test
	public void billsOfATypeAreListedFilteredEditedAndDeleted() throws Exception {
		ZxlcIndexActivity host = ZxlcFlow.openProcess();
		fill(host, "1200").findViewById(R.id.btn_right).performClick();
		ZxlczmbActivity ledger = ZxlcFlow.tab(host, "zhuangmu", ZxlczmbActivity.class);
		((ListView) ledger.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		PayItemActivity list = ZxlcFlow.open(PayItemActivity.class, shadowOf(ledger).getNextStartedActivity());
		final ListView items = (ListView) list.findViewById(R.id.payitemlist);
		assertEquals("装修费", text(list, R.id.fenlei));
		assertEquals(0, items.getAdapter().getCount());

		list.findViewById(R.id.fenlei).performClick();
		PopupWindow filter = shadowOf(list.getApplication()).getLatestPopupWindow();
		((ListView) filter.getContentView().findViewById(R.id.payitemtypelist)).performItemClick(null, 0, 0);
		assertEquals("全部分类", text(list, R.id.fenlei));
		assertEquals(1, items.getAdapter().getCount());
		assertEquals("总支出：1200.0", text(list, R.id.paycount));

		items.performItemClick(null, 0, 0);
		Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
		Zxlcjz2Activity jz = ZxlcFlow.open(Zxlcjz2Activity.class, edit);
		assertEquals("1200", text(jz, R.id.jine));
		assertEquals("量房费", text(jz, R.id.type));
		((EditText) jz.findViewById(R.id.jine)).setText("1500");
		jz.findViewById(R.id.btn_right).performClick();
		assertTrue(jz.isFinishing());
		shadowOf(list).receiveResult(edit, 2, shadowOf(jz).getResultIntent());
		assertEquals("总支出：1500.0", text(list, R.id.paycount));
		assertEquals("1500", ((PayItem) items.getAdapter().getItem(0)).getTotalprice());

		items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		HomeTest.waitFor(() -> items.getAdapter().getCount() == 0);
		assertEquals("总支出：0.0", text(list, R.id.paycount));
		List<PayItem> left = new JZ_ZDDB(list).get();
		assertEquals(0, left.size());
	}
}
