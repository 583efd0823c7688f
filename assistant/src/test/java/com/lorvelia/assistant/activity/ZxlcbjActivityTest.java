package com.lorvelia.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.lorvelia.app.wheel.widget.WheelView;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZxlcbjActivityTest extends WithBackend {

	private ZxlcbjActivity quote;

	private void openQuoteTab(ZxlcIndexActivity host) {
		host.findViewById(R.id.layout_bj).performClick();
		quote = ZxlcFlow.tab(host, "baojia", ZxlcbjActivity.class);
	}

	private WheelView wheel(int row, int wheel) {
		quote.findViewById(row).performClick();
		View picker = shadowOf(quote.getApplication()).getLatestPopupWindow().getContentView();
		return (WheelView) picker.findViewById(wheel);
	}

	private String wheelItem(int row, int item, int shown) {
		wheel(row, R.id.onpiker).setCurrentItem(item);
		return text(shown);
	}

	private String text(int id) {
		return HomeTest.text(quote, id);
	}

	private AlertDialog askPhone() {
		quote.findViewById(R.id.btn_right).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void wheelChoicesFillTheFormAndTheQuoteIsSent() throws Exception {
		openQuoteTab(ZxlcFlow.fromHome());
		assertEquals("中式", wheelItem(R.id.mx_relativeLayout5, 1, R.id.item_et_zxfg));
		wheel(R.id.mx_relativeLayout2, R.id.onpiker).setCurrentItem(2);
		assertEquals("三居室", text(R.id.item_et_hx));
		wheel(R.id.mx_relativeLayout3, R.id.passw_1).setCurrentItem(2);
		wheel(R.id.mx_relativeLayout3, R.id.passw_4).setCurrentItem(1);
		assertEquals("三房一厅一厨二卫", text(R.id.item_et_ftw));
		wheel(R.id.mx_relativeLayout4, R.id.onpiker).setCurrentItem(3);
		assertEquals("豪华", text(R.id.item_et_zxdc));
		WheelView province = wheel(R.id.mx_relativeLayout6, R.id.province);
		province.setCurrentItem(3);
		assertEquals("浙江杭州", text(R.id.item_et_zxlocation));
		((WheelView) ((View) province.getParent()).findViewById(R.id.city)).setCurrentItem(1);
		assertEquals("浙江宁波", text(R.id.item_et_zxlocation));
		wheel(R.id.mx_relativeLayout7, R.id.onpiker).setCurrentItem(1);
		assertEquals("正在装修", text(R.id.item_et_zxstatus));
		((EditText) quote.findViewById(R.id.item_et_symj)).setText("90");

		AlertDialog phone = askPhone();
		((EditText) shadowOf(phone).getView()).setText("13800138000");
		phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		HomeTest.waitFor(() -> "报价已生成，请注意查收短信！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aQuoteNeedsTheAreaTheStatusAndAMobileNumber() throws Exception {
		openQuoteTab(ZxlcFlow.openProcess());
		quote.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
		((EditText) quote.findViewById(R.id.item_et_symj)).setText("90");
		quote.findViewById(R.id.btn_right).performClick();
		assertEquals("请请选择装修状态", ShadowToast.getTextOfLatestToast());

		wheel(R.id.mx_relativeLayout7, R.id.onpiker);
		assertEquals("准备装修", text(R.id.item_et_zxstatus));
		AlertDialog phone = askPhone();
		((EditText) shadowOf(phone).getView()).setText("12345");
		phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		HomeTest.waitFor(() -> "请输入正确的电话号码".equals(ShadowToast.getTextOfLatestToast()));
	}
}
