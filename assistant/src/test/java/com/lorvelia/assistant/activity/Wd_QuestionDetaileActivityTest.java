package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.next;
import static com.lorvelia.assistant.activity.HomeTest.waitFor;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.Screens.open;
import static com.lorvelia.assistant.activity.Screens.questionList;
import static com.lorvelia.assistant.activity.Screens.subjects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Wd_QuestionDetaileActivityTest extends WithBackend {

	/** Clicks the row of the question with this subject in a question list and opens its page. */
	static Wd_QuestionDetaileActivity openFromList(Activity screen, View listRoot, String subject) {
		waitFor(() -> subjects(listRoot).contains(subject));
		int position = subjects(listRoot).indexOf(subject) + 1;
		questionList(listRoot).performItemClick(null, position, position);
		Wd_QuestionDetaileActivity page = open(screen, Wd_QuestionDetaileActivity.class);
		waitFor(() -> ((ViewGroup) page.findViewById(R.id.wd_otherask)).getChildCount() > 0);
		return page;
	}

	private static Wd_QuestionDetaileActivity openFromAll(String subject) {
		Intent intent = new Intent(To8toApplication.getInstance(), WD_NetFrendsQuestion.class).putExtra("status", -1);
		WD_NetFrendsQuestion all = Robolectric.buildActivity(WD_NetFrendsQuestion.class, intent).setup().get();
		return openFromList(all, all.findViewById(R.id.noslovequestionfragment), subject);
	}

	@Test
	public void aQuestionOpensWithItsAnswersAndTheirComments() {
		Wd_QuestionDetaileActivity page = openFromAll("新房装修多久可以入住？");
		assertEquals("新房装修多久可以入住？", ((TextView) page.findViewById(R.id.wd_title)).getText().toString());
		ViewGroup answers = page.findViewById(R.id.wd_otheranser);
		assertEquals(2, answers.getChildCount());
		assertTrue(shows(answers, "可以先做一次甲醛检测，合格了再入住。"));
		assertTrue(shows(page.findViewById(R.id.otherasklayout), "卫生间防水要做多高？"));
		page.findViewById(R.id.wd_sharelayout).performClick();
		waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		View share = page.getSupportFragmentManager().findFragmentByTag("dialog").getView();
		assertEquals("新房装修多久可以入住？", ((TextView) share.findViewById(R.id.sns_title)).getText().toString());

		answers.getChildAt(0).findViewById(R.id.wd_pingjia).performClick();
		Wd_AnserCommentActivity comments = open(page, Wd_AnserCommentActivity.class);
		waitFor(() -> shows(comments.findViewById(R.id.comment_list), "王先生：检测大概多少钱？\n2015-06-02 10:10:00"));
	}

	@Test
	public void anAnswerAndACommentAreKeptAndShown() {
		To8toApplication.uid = "1000";
		Wd_QuestionDetaileActivity page = openFromAll("客厅吊顶用石膏板还是铝扣板？");
		page.findViewById(R.id.wd_detaile_bottomcenter).performClick();
		Wd_ToAnserActivity answer = open(page, Wd_ToAnserActivity.class);
		answer.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入您的回答", ShadowToast.getTextOfLatestToast());
		assertFalse(answer.isFinishing());
		((EditText) answer.findViewById(R.id.wd_edt_content)).setText("石膏板造型灵活，铝扣板适合厨卫。");
		answer.findViewById(R.id.btn_right).performClick();
		waitFor(answer::isFinishing);

		Wd_QuestionDetaileActivity again = openFromAll("客厅吊顶用石膏板还是铝扣板？");
		ViewGroup answers = again.findViewById(R.id.wd_otheranser);
		assertTrue(shows(answers, "石膏板造型灵活，铝扣板适合厨卫。"));
		answers.getChildAt(0).findViewById(R.id.wd_pingjia).performClick();
		Wd_AnserCommentActivity comments = open(again, Wd_AnserCommentActivity.class);
		waitFor(() -> shows(comments.findViewById(R.id.empty), "暂无评价"));
		((EditText) comments.findViewById(R.id.comment_edt)).setText("学到了");
		comments.findViewById(R.id.comment_send).performClick();
		waitFor(() -> shows(comments.findViewById(R.id.comment_list), "装修小白：学到了"));
	}

	@Test
	public void theAskerAddsToTheirQuestion() {
		To8toApplication.uid = "1000";
		Wd_MyAskActivity mine = Robolectric.buildActivity(Wd_MyAskActivity.class).setup().get();
		Wd_QuestionDetaileActivity page = openFromList(mine, mine.findViewById(R.id.pulltorefreshlistview), "客厅吊顶用石膏板还是铝扣板？");
		page.findViewById(R.id.wd_tobuchong).performClick();
		Intent asked = next(page, Wd_ToBuchongActivity.class);
		Wd_ToBuchongActivity add = Robolectric.buildActivity(Wd_ToBuchongActivity.class, asked).setup().get();
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入补充内容", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.wd_edt_content)).setText("客厅层高2.8米，想装中央空调。");
		add.findViewById(R.id.btn_right).performClick();
		waitFor(add::isFinishing);
		assertEquals(2, shadowOf(add).getResultCode());
		shadowOf(page).receiveResult(asked, 2, shadowOf(add).getResultIntent());
		assertEquals("客厅层高2.8米，想装中央空调。", ((TextView) page.findViewById(R.id.wd_buchong)).getText().toString());

		Wd_QuestionDetaileActivity again = openFromList(mine, mine.findViewById(R.id.pulltorefreshlistview), "客厅吊顶用石膏板还是铝扣板？");
		assertTrue(shows(again.findViewById(android.R.id.content), "客厅层高2.8米，想装中央空调。"));
	}

	@Test
	public void theAskerAcceptsAnAnswer() {
		To8toApplication.uid = "1000";
		Wd_MyAskActivity mine = Robolectric.buildActivity(Wd_MyAskActivity.class).setup().get();
		Wd_QuestionDetaileActivity page = openFromList(mine, mine.findViewById(R.id.pulltorefreshlistview), "卧室墙面刷乳胶漆还是贴壁纸？");
		ViewGroup answers = page.findViewById(R.id.wd_otheranser);
		answers.getChildAt(0).findViewById(R.id.good).performClick();
		View best = page.findViewById(R.id.wd_bestresult);
		waitFor(() -> best.getVisibility() == View.VISIBLE);
		assertTrue(shows(best, "房间潮就刷防霉乳胶漆，壁纸容易起鼓。"));

		Wd_QuestionDetaileActivity again = openFromList(mine, mine.findViewById(R.id.pulltorefreshlistview), "卧室墙面刷乳胶漆还是贴壁纸？");
		assertTrue(shows(again.findViewById(R.id.wd_bestresult), "油工阿强 | 2015-06-06 12:00:00"));
		assertEquals(View.GONE, ((ViewGroup) again.findViewById(R.id.wd_otheranser)).getChildAt(0).findViewById(R.id.good).getVisibility());

		TextView solved = Robolectric.buildActivity(WD_IndexActivity.class).setup().get().findViewById(R.id.todynumber);
		waitFor(() -> solved.getText().toString().equals("今日累积解决1个问题"));
	}
}
