package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.text;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.screenshot;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.settle;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.open;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.startAs;
import static com.lorvelia.assistant.activity.UserCenterFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The decoration steward (装修管家) of the user centre, for the stand-in's owner with five projects:
 * the projects by stage, choosing a company, acceptance requests, comments, deposits and refusing
 * the payment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class UserCentergjFragmentTest extends WithBackend {

	static final String OWNER = "王先生&http://pic.decorapp.example/avatar/1001.jpg&1001";

	@Test
	public void showsTheProjectsByStageAndTheReview() throws Exception {
		MainFragmentActivity main = startAs(OWNER);
		View gj = main.findViewById(R.id.gjcontaner);
		gj.findViewById(R.id.zxqlayout).performClick();
		settle(1000);
		screenshot(main, "uc-projects");
		assertTrue(shows(main.fragments.get(4).getView(), "王先生"));
		assertTrue(shows(gj, "5000元"));
		assertEquals("1", text(gj, R.id.bzjnumber));
		assertEquals("1", text(gj, R.id.zxxq_msg));
		assertEquals("1", text(gj, R.id.zxgs_msg));
		assertEquals("选择", text(gj, R.id.zxqselect));

		gj.findViewById(R.id.zxqxqsh).performClick();
		UserCenterProjectCheckActivity check = open(main, UserCenterProjectCheckActivity.class);
		assertTrue(shows(check.findViewById(R.id.title_tv), "装修需求审核"));
		assertEquals(1, ((ListView) check.findViewById(R.id.listview)).getCount());
		assertTrue(shows(check.findViewById(R.id.listview), "待审核"));
	}

	@Test
	public void choosingACompanyIsRefusedEmptyAndPostedWhenChosen() throws Exception {
		MainFragmentActivity main = startAs(OWNER);
		main.findViewById(R.id.gjcontaner).findViewById(R.id.zxqselect).performClick();
		UserCenterSelectCompanyActivity projects = open(main, UserCenterSelectCompanyActivity.class);
		View row = row(projects, "福田区两居室翻新");
		assertEquals("选择", text(row, R.id.result));
		row.findViewById(R.id.result).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(projects).getNextStartedActivityForResult();
		assertEquals(1010, choose.requestCode);
		UserCenterCompanySelectActivity select = Robolectric.buildActivity(UserCenterCompanySelectActivity.class,
				choose.intent).setup().get();
		settle(2000);
		screenshot(select, "uc-select-company");
		ViewGroup companies = (ViewGroup) select.findViewById(R.id.companycontainer);
		assertEquals(4, companies.getChildCount());
		assertTrue(shows(companies, "安居装饰"));

		select.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择一个装修公司", ShadowToast.getTextOfLatestToast());
		companies.getChildAt(0).performClick();
		select.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择开始竣工时间", ShadowToast.getTextOfLatestToast());
		for (int time : new int[] {R.id.startimelayout, R.id.endtimelayout}) {
			select.findViewById(time).performClick();
			((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle(100);
		}
		type(select, R.id.projectprice, "98000");
		select.findViewById(R.id.pz1).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		shadowOf(select).receiveResult(GongdiTest.takePhoto(select), Activity.RESULT_OK, null);
		select.findViewById(R.id.btn_right).performClick();
		settle(2000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(select.isFinishing());
		shadowOf(projects).receiveResult(choose.intent, 2, shadowOf(select).getResultIntent());
		settle(200);
		assertEquals("详情", text(row(projects, "福田区两居室翻新"), R.id.result));

		row(projects, "福田区两居室翻新").findViewById(R.id.result).performClick();
		UserCenterProjDetailActivity detail = open(projects, UserCenterProjDetailActivity.class);
		screenshot(detail, "uc-project-detail");
		assertTrue(shows(detail.findViewById(R.id.infocontainer), "旧房翻新，厨卫重做。"));
		assertTrue(shows(detail.findViewById(R.id.companycontainer), "安居装饰"));
		assertFalse(shows(detail.findViewById(R.id.companycontainer), "美家装饰"));
	}

	@Test
	public void acceptanceIsAskedForAndAStageRated() throws Exception {
		UserCenterProjectProgresssActivity progress = progress("宝安区新房装修");
		screenshot(progress, "uc-progress");
		assertEquals("完成", text(progress, R.id.jiedian_shuidian));
		assertEquals("评价服务", text(progress, R.id.jiedian_nimu));
		assertEquals("申请验收", text(progress, R.id.jiedian_youqi));

		progress.findViewById(R.id.youqi_layout).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(progress).getNextStartedActivityForResult();
		assertEquals(123, ask.requestCode);
		UserCenteraskforCheckActivity check = Robolectric.buildActivity(UserCenteraskforCheckActivity.class, ask.intent)
				.setup().get();
		settle(2000);
		assertTrue(shows(check.findViewById(R.id.rootview), "深圳市宝安区西乡"));
		check.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		check.findViewById(R.id.checktimelayout).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		screenshot(check, "uc-ask-check");
		check.findViewById(R.id.btn_right).performClick();
		settle(2000);
		assertEquals("已经提交申请", ShadowToast.getTextOfLatestToast());
		shadowOf(progress).receiveResult(ask.intent, shadowOf(check).getResultCode(), null);
		assertEquals("申请中", text(progress, R.id.jiedian_youqi));

		progress.findViewById(R.id.nimu_layout).performClick();
		ShadowActivity.IntentForResult rate = shadowOf(progress).getNextStartedActivityForResult();
		UserCenterCompanyCommentActivity comment = Robolectric.buildActivity(UserCenterCompanyCommentActivity.class,
				rate.intent).setup().get();
		((RatingBar) comment.findViewById(R.id.pinglun)).setRating(4);
		((RatingBar) comment.findViewById(R.id.comment)).setRating(5);
		type(comment, R.id.content, "泥木做得很细致，工人按时到场。");
		comment.findViewById(R.id.btn_right).performClick();
		settle(2000);
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		shadowOf(progress).receiveResult(rate.intent, shadowOf(comment).getResultCode(), null);
		assertEquals("完成", text(progress, R.id.jiedian_nimu));

		progress.findViewById(R.id.jungong_layout).performClick();
		assertEquals("尊敬的业主，请在申请竣工验收之前对装修公司的节点服务进行评价。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusingThePaymentNeedsAReasonAndAgreeingPosts() throws Exception {
		UserCenterProjectProgresssActivity progress = progress("罗湖区旧房改造");
		assertTrue(progress.findViewById(R.id.btnlayout).isShown());
		assertEquals("距离自动打款给装修公司还有5天", text(progress, R.id.leftday));
		progress.findViewById(R.id.no).performClick();
		UsercenterRefuseActivity refuse = open(progress, UsercenterRefuseActivity.class);
		refuse.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入不同意付款的原因", ShadowToast.getTextOfLatestToast());
		type(refuse, R.id.content, "卫生间有渗水，需要返工后再付款。");
		screenshot(refuse, "uc-refuse");
		refuse.findViewById(R.id.btn_right).performClick();
		settle(2000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(refuse.isFinishing());

		progress.findViewById(R.id.ok).performClick();
		AlertDialog agree = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定同意付款吗？", shadowOf(agree).getMessage().toString());
		agree.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle(2000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.findViewById(R.id.no).isShown());
	}

	@Test
	public void aDepositCheckIsRefusedUntilFilledAndThenPosted() throws Exception {
		MainFragmentActivity main = startAs(OWNER);
		main.findViewById(R.id.gjcontaner).findViewById(R.id.bzjlayout).performClick();
		UserCenterMybzjActivity deposits = open(main, UserCenterMybzjActivity.class);
		screenshot(deposits, "uc-deposits");
		assertEquals("已交", text(row(deposits, "宝安区新房装修"), R.id.result));
		assertEquals("提交申请", text(row(deposits, "龙岗区别墅装修"), R.id.result));
		deposits.findViewById(R.id.btn_right).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		settle(200);
		ShadowActivity.IntentForResult checkIntent = shadowOf(deposits).getNextStartedActivityForResult();
		assertEquals(12, checkIntent.requestCode);
		UsercenterCheckBZJActivity check = Robolectric.buildActivity(UsercenterCheckBZJActivity.class,
				checkIntent.intent).setup().get();

		check.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择汇款方式", ShadowToast.getTextOfLatestToast());
		check.findViewById(R.id.xzyh).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		type(check, R.id.jine, "5000");
		check.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择汇款时间", ShadowToast.getTextOfLatestToast());
		check.findViewById(R.id.sendtimelayout).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2015, 2, 8);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		type(check, R.id.name, "王先生");
		screenshot(check, "uc-deposit-check");
		assertEquals("工商银行", text(check, R.id.sendtype));
		assertEquals("2015-3-8", text(check, R.id.sendtime));
		check.findViewById(R.id.btn_right).performClick();
		settle(2000);
		assertEquals("查账申请已提交，我们会尽快核实", ShadowToast.getTextOfLatestToast());
		assertTrue(check.isFinishing());
		shadowOf(deposits).receiveResult(checkIntent.intent, shadowOf(check).getResultCode(),
				shadowOf(check).getResultIntent());
		settle(200);
		assertEquals("待审核", text(row(deposits, "龙岗区别墅装修"), R.id.result));
	}

	@Test
	public void aCompanyIsRatedForItsDesign() throws Exception {
		MainFragmentActivity main = startAs(OWNER);
		main.findViewById(R.id.gjcontaner).findViewById(R.id.comment).performClick();
		UserCenterSelectCompanyActivity projects = open(main, UserCenterSelectCompanyActivity.class);
		assertEquals(3, ((ListView) projects.findViewById(R.id.listview)).getCount());
		row(projects, "龙岗区别墅装修").findViewById(R.id.result).performClick();
		UercenterNozxbCompanyCommentActivity rating = open(projects, UercenterNozxbCompanyCommentActivity.class);
		assertEquals("未评", text(rating, R.id.sjfacomment));
		rating.findViewById(R.id.sjfacomment).performClick();
		ShadowActivity.IntentForResult design = shadowOf(rating).getNextStartedActivityForResult();
		assertEquals(115, design.requestCode);
		UserCenterCompanyCommentActivity comment = Robolectric.buildActivity(UserCenterCompanyCommentActivity.class,
				design.intent).setup().get();
		assertEquals("设计评分", text(comment, R.id.commentitle));
		comment.findViewById(R.id.camere).performClick();
		assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
		((RatingBar) comment.findViewById(R.id.pinglun)).setRating(5);
		((RatingBar) comment.findViewById(R.id.comment)).setRating(3);
		type(comment, R.id.content, "设计方案改了三次才满意，沟通还算及时。");
		screenshot(comment, "uc-comment");
		assertEquals("一般", text(comment, R.id.commentmsg));
		comment.findViewById(R.id.btn_right).performClick();
		settle(2000);
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		shadowOf(rating).receiveResult(design.intent, shadowOf(comment).getResultCode(), null);
		assertEquals("已评", text(rating, R.id.sjfacomment));
	}

	@Test
	public void aLostProjectIsFoundByItsPhoneWithTheTextedCodeAndThenShown() throws Exception {
		MainFragmentActivity main = startAs(HomeTest.DEMO);
		View gj = main.findViewById(R.id.gjcontaner);
		assertTrue(gj.findViewById(R.id.noprojectlayout).isShown());
		gj.findViewById(R.id.manageproject).performClick();
		UserCenterFindoutProject find = open(main, UserCenterFindoutProject.class);
		type(find, R.id.phone, "1380013");
		find.findViewById(R.id.getyanzhengma).performClick();
		assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
		type(find, R.id.phone, "13800138001");
		find.findViewById(R.id.getyanzhengma).performClick();
		settle(2000);
		assertEquals("验证码已发送到13800138001请注意查收", ShadowToast.getTextOfLatestToast());
		type(find, R.id.yanzhengma, "135790");
		find.findViewById(R.id.btn_right).performClick();
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		type(find, R.id.yanzhengma, "246810");
		type(find, R.id.phone, "13900000009");
		find.findViewById(R.id.btn_right).performClick();
		settle(2000);
		assertEquals("失败！没有找到手机号13900000009的项目", ShadowToast.getTextOfLatestToast());
		type(find, R.id.phone, "13800138001");
		screenshot(find, "uc-find-project");
		find.findViewById(R.id.btn_right).performClick();
		settle(2000);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		find.finish();
		UserCenterFragmentTest.back(main);
		assertTrue(gj.findViewById(R.id.hasprojectlayout).isShown());
		assertEquals("1", text(gj, R.id.bzjnumber));
	}

	/** The steward's acceptance list (监理验收), then the progress of the project with this title. */
	static UserCenterProjectProgresssActivity progress(String title) throws Exception {
		MainFragmentActivity main = startAs(OWNER);
		main.findViewById(R.id.gjcontaner).findViewById(R.id.jlys).performClick();
		UserCenterJianliYanshouActivity projects = open(main, UserCenterJianliYanshouActivity.class);
		assertEquals(3, ((ListView) projects.findViewById(R.id.listview)).getCount());
		assertEquals("核实保障金", text(row(projects, "龙岗区别墅装修"), R.id.result));
		row(projects, title).findViewById(R.id.result).performClick();
		return open(projects, UserCenterProjectProgresssActivity.class);
	}

	/** The list row that shows this project title (the list of the screen's R.id.listview). */
	static View row(Activity screen, String title) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), title)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}
}
