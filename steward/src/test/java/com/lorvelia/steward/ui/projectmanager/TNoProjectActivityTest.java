package com.lorvelia.steward.ui.projectmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.web.TWebApplyActivity;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The project manager's screens for a user with no project or several, reached by nothing in the app (OwnFragment.openProjectPage). */
@RunWith(RobolectricTestRunner.class)
public class TNoProjectActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void withoutAProjectTheUserAppliesForAFreeDesign() throws Exception {
        TNoProjectActivity none = AppRun.start(TNoProjectActivity.class, new Intent());
        none.findViewById(R.id.btn_apply_project).performClick();
        TWebApplyActivity apply = (TWebApplyActivity) AppRun.follow();
        List<String> calls = WebPages.load(apply, "免费装修设计");
        WebPages.call(apply, calls.get(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(apply.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(apply).getResultCode());
    }

    @Test
    public void projectListShowsTheSignedInUsersProjects() throws Exception {
        AppRun.signIn("demo123");
        TProjectListActivity list = AppRun.start(TProjectListActivity.class, new Intent());
        assertEquals("我的装修项目", list.getTitle().toString());
        WebPages.load(list, "我的装修项目（用户1000）");
    }
}
