package com.lorvelia.steward.ui.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorvelia.api.entity.knowledge.TSubject;
import com.lorvelia.backend.Backend;
import com.lorvelia.share.channel.ActivityResultChannel;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TSubjectActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    private static TSubjectActivity openFromTheHomePage() {
        ListView cards = AppRun.openMain().findViewById(R.id.list_index);
        ((View) WebPages.find(cards, "热门案例").getParent()).performClick();
        return (TSubjectActivity) AppRun.follow();
    }

    @Test
    public void subjectListOpensASubjectWhosePageLeadsToCasesAndSubjects() throws Exception {
        TSubjectActivity subjects = openFromTheHomePage();
        ListView list = subjects.findViewById(R.id.subject_list);
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
        AppRun.shot(subjects, "steward-subjects");

        TWebCollectDetailActivity subject = (TWebCollectDetailActivity) WebPages.open(WebPages.item(list, "北欧风的客厅"));
        assertEquals("52", ((TSubject) subject.getIntent().getSerializableExtra("OBJECT")).getArticle_id());
        List<String> calls = WebPages.load(subject, "装修案例（第52套）");

        WebPages.call(subject, calls.get(0));
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult qq = Shadows.shadowOf(subject).getNextStartedActivityForResult();
        assertEquals(ActivityResultChannel.REQUEST_CODE, qq.requestCode);
        Shadows.shadowOf(subject).receiveResult(qq.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

        WebPages.call(subject, calls.get(1));
        Intent related = Shadows.shadowOf(subject).getNextStartedActivity();
        assertEquals(TCommWebActivity.class.getName(), related.getComponent().getClassName());
        assertTrue(related.getStringExtra("url").contains("module=Album&action=Detail&version=2.5&android=1&id=52"));
        WebPages.call(subject, calls.get(2));
        assertEquals(TSubjectActivity.class.getName(), Shadows.shadowOf(subject).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheBackEndTheListShowsItsEmptyPage() {
        Backend.stop();
        try {
            TSubjectActivity subjects = AppRun.start(TSubjectActivity.class, new Intent());
            ListView list = subjects.findViewById(R.id.subject_list);
            assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
            assertTrue(WebPages.find(subjects.findViewById(R.id.refresh_view), "暂时没有专题").isShown());
        } finally {
            Backend.start();
        }
    }
}
