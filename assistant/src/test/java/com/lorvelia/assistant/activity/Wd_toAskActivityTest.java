package com.lorvelia.assistant.activity;

import static com.lorvelia.assistant.activity.HomeTest.next;
import static com.lorvelia.assistant.activity.HomeTest.waitFor;
import static com.lorvelia.assistant.activity.MainFragmentActivityTest.shows;
import static com.lorvelia.assistant.activity.Screens.open;
import static com.lorvelia.assistant.activity.Screens.subjects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Wd_toAskActivityTest extends WithBackend {

	@Test
	public void anEmptyQuestionIsRefusedAndAnAskedOneShowsInMyQuestions() {
		To8toApplication.uid = "1000";
		WD_IndexActivity index = Robolectric.buildActivity(WD_IndexActivity.class).setup().get();
		index.findViewById(R.id.wdtw).performClick();
		Wd_toAskActivity ask = open(index, Wd_toAskActivity.class);
		ask.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
		assertFalse(ask.isFinishing());
		((EditText) ask.findViewById(R.id.wd_edt_title)).setText("瓷砖选亮面还是哑光？");
		ask.findViewById(R.id.btn_right).performClick();
		waitFor(ask::isFinishing);
		assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

		index.findViewById(R.id.btn_right).performClick();
		Wd_MyWdActivity mywd = open(index, Wd_MyWdActivity.class);
		mywd.findViewById(R.id.mytwlayout).performClick();
		Wd_MyAskActivity mine = open(mywd, Wd_MyAskActivity.class);
		waitFor(() -> subjects(mine.findViewById(R.id.pulltorefreshlistview)).contains("瓷砖选亮面还是哑光？"));
	}

	@Test
	public void myQuestionsAnswersAndCollectionsAreReadBack() {
		WD_IndexActivity index = Robolectric.buildActivity(WD_IndexActivity.class).setup().get();
		index.findViewById(R.id.btn_right).performClick();
		next(index, To8toLoginActivity.class);

		To8toApplication.uid = "1000";
		index.findViewById(R.id.btn_right).performClick();
		Wd_MyWdActivity mywd = open(index, Wd_MyWdActivity.class);
		TextView asked = mywd.findViewById(R.id.mytw);
		waitFor(() -> asked.getText().length() > 0);
		assertTrue(Integer.parseInt(asked.getText().toString()) >= 1);
		assertTrue(Integer.parseInt(((TextView) mywd.findViewById(R.id.myhd)).getText().toString()) >= 1);
		assertEquals("0", ((TextView) mywd.findViewById(R.id.mysc)).getText().toString());
		mywd.findViewById(R.id.myhdlayout).performClick();
		Wd_MyAnserActivity answered = open(mywd, Wd_MyAnserActivity.class);
		waitFor(() -> subjects(answered.findViewById(R.id.pulltorefreshlistview)).contains("卫生间防水要做多高？"));

		Wd_QuestionDetaileActivity page = Wd_QuestionDetaileActivityTest.openFromList(answered,
				answered.findViewById(R.id.pulltorefreshlistview), "卫生间防水要做多高？");
		page.findViewById(R.id.wd_collectlayout).performClick();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		Wd_MyWdActivity again = Robolectric.buildActivity(Wd_MyWdActivity.class).setup().get();
		assertEquals("1", ((TextView) again.findViewById(R.id.mysc)).getText().toString());
		again.findViewById(R.id.mysclayout).performClick();
		Wd_MyCollectActivity collected = open(again, Wd_MyCollectActivity.class);
		waitFor(() -> shows(collected.findViewById(R.id.pulltorefreshlistview), "卫生间防水要做多高？"));
	}
}
