package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.waitFor;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.Screens.open;
import static com.lorvelia.assistant.activity.Screens.subjects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WD_IndexActivityTest extends WithBackend {

	private static WD_IndexActivity index() {
		WD_IndexActivity index = Robolectric.buildActivity(WD_IndexActivity.class).setup().get();
		TextView count = index.findViewById(R.id.todynumber);
		waitFor(() -> count.getText().toString().equals("今日累积解决0个问题"));
		return index;
	}

	@Test
	public void theQuestionsOpenFromTheToolboxTab() throws Exception {
		MainFragmentActivity main = MainFragmentActivityTest.start(true);
		main.findViewById(R.id.radio_baibaoxiang_layout).performClick();
		MainFragmentActivityTest.settle(500);
		main.fragments.get(3).getView().findViewById(R.id.zxwd).performClick();
		WD_IndexActivity index = open(main, WD_IndexActivity.class);
		waitFor(() -> shows(index.findViewById(R.id.todynumber), "今日累积解决0个问题"));

		index.findViewById(R.id.wdtw).performClick();
		ShadowActivity.IntentForResult login = shadowOf(index).getNextStartedActivityForResult();
		assertEquals(To8toLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		HomeTest.signIn(HomeTest.DEMO);
		shadowOf(index).receiveResult(login.intent, Activity.RESULT_OK, null);
		HomeTest.next(index, Wd_toAskActivity.class);
	}

	@Test
	public void questionListsGoByStateAndCity() {
		WD_IndexActivity index = index();
		index.findViewById(R.id.wdwytw).performClick();
		ActivityController<WD_NetFrendsQuestion> allScreen = Robolectric.buildActivity(WD_NetFrendsQuestion.class,
				HomeTest.next(index, WD_NetFrendsQuestion.class)).setup();
		WD_NetFrendsQuestion all = allScreen.get();
		assertEquals("全部", ((TextView) all.findViewById(R.id.wd_nosolve)).getText().toString());
		View allList = all.findViewById(R.id.noslovequestionfragment);
		waitFor(() -> subjects(allList).contains("地板选实木还是强化复合？"));
		assertTrue(subjects(allList).containsAll(Arrays.asList("装修后甲醛怎么去除最快？", "新房装修多久可以入住？")));
		assertTrue(shows(allList, subjects(allList).get(0)));

		all.findViewById(R.id.wd_oncity).performClick();
		View cityList = all.findViewById(R.id.oncityquestionfragment);
		waitFor(() -> subjects(cityList).contains("老房水电改造大概多少钱？"));
		assertFalse(subjects(cityList).contains("地板选实木还是强化复合？"));
		assertTrue(shows(cityList, subjects(cityList).get(0)));
		assertEquals(View.GONE, allList.getVisibility());
		View cityAgain = allScreen.recreate().get().findViewById(R.id.oncityquestionfragment);
		waitFor(() -> subjects(cityAgain).contains("老房水电改造大概多少钱？"));

		index.findViewById(R.id.wdwdhd).performClick();
		WD_NetFrendsQuestion unsolved = Robolectric.buildActivity(WD_NetFrendsQuestion.class,
				HomeTest.next(index, WD_NetFrendsQuestion.class)).setup().recreate().get();
		assertEquals("我要回答", ((TextView) unsolved.findViewById(R.id.title_tv)).getText().toString());
		View unsolvedList = unsolved.findViewById(R.id.noslovequestionfragment);
		waitFor(() -> subjects(unsolvedList).contains("卫生间防水要做多高？"));
		assertFalse(subjects(unsolvedList).contains("老房水电改造大概多少钱？"));
	}

	@Test
	public void searchRefusesNothingAndFindsQuestionsByTheirWords() {
		WD_IndexActivity index = index();
		EditText words = index.findViewById(R.id.wdedit);
		words.setText("  ");
		index.findViewById(R.id.serch).performClick();
		assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(index).getNextStartedActivity());

		words.setText("防水");
		index.findViewById(R.id.serch).performClick();
		Wd_AboutQuestionActivity found = open(index, Wd_AboutQuestionActivity.class);
		waitFor(() -> shows(found.findViewById(R.id.about_list), "卫生间防水要做多高？"));

		Intent keyword = new Intent(index, Wd_SerchActivity.class).putExtra("keyword", "防水");
		Wd_SerchActivity serch = Robolectric.buildActivity(Wd_SerchActivity.class, keyword).setup().recreate().get();
		waitFor(() -> subjects(serch.findViewById(R.id.serchfragmentlayout)).contains("卫生间防水要做多高？"));
	}

	@Test
	public void aSearchThatFindsNothingLeadsToAsking() {
		WD_IndexActivity index = index();
		To8toApplication.uid = "1000";
		((EditText) index.findViewById(R.id.wdedit)).setText("阳台封窗用什么材料");
		index.findViewById(R.id.serch).performClick();
		Wd_AboutQuestionActivity found = open(index, Wd_AboutQuestionActivity.class);
		waitFor(() -> shows(found.findViewById(android.R.id.content), "没有相关问题，去提问吧"));
		found.findViewById(R.id.wd_toask).performClick();
		Wd_toAskActivity ask = open(found, Wd_toAskActivity.class);
		assertEquals("阳台封窗用什么材料", ((EditText) ask.findViewById(R.id.wd_edt_title)).getText().toString());
	}
}
