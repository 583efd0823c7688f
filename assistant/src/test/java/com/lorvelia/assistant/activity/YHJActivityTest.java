package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.idle;
import static com.lorvelia.assistant.activity.HomeTest.next;
import static com.lorvelia.assistant.activity.HomeTest.open;
import static com.lorvelia.assistant.activity.HomeTest.text;
import static com.lorvelia.assistant.activity.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvelia.bean.Coupon;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Coupons (优惠券): the message screen that leads to them, the list and its filters, a coupon's details, download and collecting. */
@RunWith(RobolectricTestRunner.class)
public class YHJActivityTest extends WithBackend {

	@Test
	public void messageLeadsToTheCouponListWhichFiltersByKindAreaAndGoods() throws Exception {
		TestActivity message = Robolectric.buildActivity(TestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("msg", "新的装修优惠券到了")).setup().get();
		assertEquals("新的装修优惠券到了", text(message.getWindow().getDecorView(), R.id.msg));
		message.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(message.isFinishing());
		YHJActivity coupons = Robolectric.buildActivity(YHJActivity.class, next(message, YHJActivity.class)).setup().get();
		waitFor(() -> "全包装修满5万减3000|免费上门量房设计|实木地板八折|卫浴套装立减500|".equals(shown(coupons)));
		assertEquals("没有更多信息了", ShadowToast.getTextOfLatestToast());
		assertEquals("深圳", text(coupons.getWindow().getDecorView(), R.id.btn_right));

		kind(coupons, R.id.layout2);
		assertEquals("装修优惠", text(coupons.getWindow().getDecorView(), R.id.title_tv));
		waitFor(() -> "全包装修满5万减3000|免费上门量房设计|".equals(shown(coupons)));
		pick(areas(coupons), "南山区");
		waitFor(() -> "免费上门量房设计|".equals(shown(coupons)));
		assertEquals("南山区", text(coupons.getWindow().getDecorView(), R.id.tv_all_title_qy));

		kind(coupons, R.id.layout4);
		assertEquals("商品优惠", text(coupons.getWindow().getDecorView(), R.id.title_tv));
		waitFor(() -> "实木地板八折|卫浴套装立减500|".equals(shown(coupons)));
		coupons.findViewById(R.id.tv_all_sp).performClick();
		View goods = popup();
		goods.findViewById(R.id.tv_type1).performClick();
		pick((ListView) goods.findViewById(R.id.lv_popu_right), "地板");
		waitFor(() -> "实木地板八折|".equals(shown(coupons)));
		assertEquals("地板", text(coupons.getWindow().getDecorView(), R.id.tv_all_sp));
	}

	@Test
	public void openedCouponShowsItsDetailsAndIsDownloadedAndCollected() throws Exception {
		YHJActivity coupons = Robolectric.buildActivity(YHJActivity.class).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.yhj_lv);
		waitFor(() -> shown(coupons).startsWith("全包装修满5万减3000|"));
		list.performItemClick(null, 0, 0);
		YHJInfoactivity info = Robolectric.buildActivity(YHJInfoactivity.class, next(coupons, YHJInfoactivity.class)).setup().get();
		View root = info.getWindow().getDecorView();
		assertEquals("安居装饰", text(root, R.id.title_tv));
		assertEquals("全包装修满5万减3000", text(root, R.id.tv_info_hd));
		assertEquals("有效期:2015-06-01至2015-08-31", text(root, R.id.tv_info_yxq));
		assertEquals("地址:深圳市福田区深南大道1001号", text(root, R.id.tv_info_dz));

		AlertDialog phone = download(info, "13800138000");
		waitFor(() -> "短信已经发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(phone.isShowing());

		info.findViewById(R.id.btn_right).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.btn_right).performClick();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		@SuppressWarnings("unchecked")
		List<Coupon> kept = (List<Coupon>) ShouCangUtile.getshoucang(ShouCangUtile.SHOUCANG_YOUHUIQUAN, info, "", "");
		assertEquals(1, kept.size());
		assertEquals("全包装修满5万减3000", kept.get(0).getTitle());
	}

	@Test
	public void wrongPhoneIsRefusedAndACityWithoutCouponsShowsNone() throws Exception {
		Coupon coupon = new Coupon("802", "免费上门量房设计", "免费量房", "2", "深圳市南山区", "2015-06-01", "2015-07-31",
				"214", "0", "美家设计", "http://pic.decorapp.example/coupon/802.jpg", "预约后上门量房");
		YHJInfoactivity info = Robolectric.buildActivity(YHJInfoactivity.class,
				new Intent(RuntimeEnvironment.getApplication(), YHJInfoactivity.class).putExtra("coupon", coupon)).setup().get();
		download(info, "12345");
		assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());

		YHJActivity coupons = Robolectric.buildActivity(YHJActivity.class).setup().get();
		waitFor(() -> shown(coupons).length() > 0);
		Intent city = open(coupons, coupons.getWindow().getDecorView(), R.id.btn_right, SelectCityActivity.class);
		shadowOf(coupons).receiveResult(city, 1000, new Intent().putExtra("name", "广州"));
		waitFor(() -> coupons.findViewById(R.id.tv_ts).isShown());
		assertEquals("", shown(coupons));
		assertEquals("广州", text(coupons.getWindow().getDecorView(), R.id.btn_right));

		kind(coupons, R.id.layout4);
		// Waits for the goods list's reply, so that it reaches no later test.
		waitFor(() -> shown(coupons).length() > 0 || coupons.findViewById(R.id.tv_ts).isShown());
		coupons.findViewById(R.id.btn_right).performClick();
		assertEquals("商品优惠暂只支持深圳地区", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the title and, in its menu, the kind of coupons given by row. */
	private static void kind(YHJActivity coupons, int row) {
		coupons.findViewById(R.id.title_tv).performClick();
		popup().findViewById(row).performClick();
	}

	/** Taps 全部区域 until the city's areas have arrived and their menu opens; its list. */
	private static ListView areas(YHJActivity coupons) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			coupons.findViewById(R.id.tv_all_title_qy).performClick();
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (menu.isShowing() && menu.getContentView().findViewById(R.id.filter_lv) != null) {
				return (ListView) menu.getContentView().findViewById(R.id.filter_lv);
			}
			idle();
			Thread.sleep(20);
		}
		throw new AssertionError("no areas");
	}

	private static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** Taps the row of list that reads name. */
	private static void pick(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView label = (TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(0));
			if (name.equals(label.getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static AlertDialog download(YHJInfoactivity info, String number) {
		info.findViewById(R.id.btn_info_xz).performClick();
		AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入你的电话", shadowOf(phone).getTitle().toString());
		((EditText) phone.findViewById(R.id.et_alert_dh)).setText(number);
		phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return phone;
	}

	/** The coupons the list shows, each one's offer followed by '|'. */
	private static String shown(YHJActivity coupons) {
		ListView list = (ListView) coupons.findViewById(R.id.yhj_lv);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			all.append(text(rows.getView(i, null, list), R.id.tv_coupon_xq)).append('|');
		}
		return all.toString();
	}
}
