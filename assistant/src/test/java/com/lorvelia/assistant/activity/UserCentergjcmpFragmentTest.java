package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.open;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.startAs;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.type;
import static com.lorvelia.assistant.activity.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user centre of a decoration company (identity 2): its figures, its projects, a project's
 * detail with the owner's phone, and the feedback on a project.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class UserCentergjcmpFragmentTest extends WithBackend {

	@Test
	public void aCompanySeesItsFiguresItsProjectsAndAnOwnersPhone() throws Exception {
		MainFragmentActivity main = startAs("安居装饰&http://pic.decorapp.example/avatar/1002.jpg&1002");
		View gj = main.findViewById(R.id.gjcontaner);
		assertEquals("58", text(gj, R.id.lundanshu));
		assertEquals("36%", text(gj, R.id.qiandangongli));
		assertEquals("12", text(gj, R.id.zhanneipaiming));
		gj.findViewById(R.id.myproject).performClick();
		AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
		password.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle(100);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		password(main, gj, "company321");
		assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
		password(main, gj, "company123");
		UserCenterCompanyProjectActivity projects = open(main, UserCenterCompanyProjectActivity.class);
		screenshot(projects, "uc-company-projects");
		ListView list = ((PullToRefreshListView) projects.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
		assertTrue(shows(list, "南山区蛇口两居室"));
		assertTrue(shows(list, "福田区香蜜湖三居室"));
		assertFalse(shows(list, "罗湖区翠竹一居室"));
		list.getChildAt(1).findViewById(R.id.moreinfo).performClick();

		UserCenterCmpprjDetailActivity detail = open(projects, UserCenterCmpprjDetailActivity.class);
		assertEquals("601", text(detail, R.id.prjid));
		assertEquals("暂无", text(detail, R.id.result));
		assertEquals("查看", text(detail, R.id.seephone));
		detail.findViewById(R.id.seephone).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		settle(2000);
		assertEquals("李设计师", text(detail, R.id.shejishi));
		AlertDialog phone = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shows(phone.getWindow().getDecorView(), "13800138002"));
		assertTrue(text(detail, R.id.seephone).endsWith("分后将隐藏"));
		phone.dismiss();
		screenshot(detail, "uc-company-project-detail");
	}

	/** 我的项目 asks for the password; this one is typed and sent. */
	private static void password(MainFragmentActivity main, View gj, String typed) throws Exception {
		gj.findViewById(R.id.myproject).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(typed);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle(2000);
	}

	@Test
	public void feedbackOnAProjectIsRefusedEmptyAndReadBackWhenSent() throws Exception {
		HomeTest.signIn("安居装饰&&1002");
		Intent opened = new Intent(RuntimeEnvironment.getApplication(), UserCenterCmpprjDetailActivity.class)
				.putExtra("yid", "602").putExtra("mdesigner", "李设计师");
		UserCenterCmpprjDetailActivity detail = Robolectric.buildActivity(UserCenterCmpprjDetailActivity.class, opened)
				.setup().get();
		settle(2000);
		detail.findViewById(R.id.btn_right).performClick();
		Intent feedback = shadowOf(detail).peekNextStartedActivity();
		assertEquals("802", feedback.getStringExtra("fid"));
		YiJianFanKuiActivity form = open(detail, YiJianFanKuiActivity.class);
		assertTrue(shows(form.findViewById(R.id.listview), "您好，您反馈的项目已转给客服跟进"));
		form.findViewById(R.id.selecttypelayout).performClick();
		assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
		ShadowDialog.getLatestDialog().dismiss();

		form.findViewById(R.id.btn_right).performClick();
		assertEquals("反馈内容不得少于50字", ShadowToast.getTextOfLatestToast());
		String text = "业主反映量房时间一再推迟，希望客服协调安排本周六上午量房，并在量房前一天电话确认具体时间，"
				+ "另外请提醒设计师带上材料样板。";
		type(form, R.id.content, text);
		assertEquals(text.length() + "字", text(form, R.id.txtnumber));
		form.findViewById(R.id.btn_right).performClick();
		settle(2000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		YiJianFanKuiActivity again = Robolectric.buildActivity(YiJianFanKuiActivity.class, feedback).setup().get();
		settle(2000);
		screenshot(again, "uc-feedback");
		assertTrue(shows(again.findViewById(R.id.listview), text));
	}
}
