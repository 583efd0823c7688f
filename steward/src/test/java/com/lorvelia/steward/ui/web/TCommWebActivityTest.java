package com.lorvelia.steward.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TCommWebActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void ownTabServiceRowsOpenTheirFormsWhichCloseWhenSent() throws Exception {
        View own = AppRun.ownTab(AppRun.openMain());
        Object[][] rows = {
                {R.id.id_own_free_design, "免费装修设计", "申请成功"},
                {R.id.id_own_free_supervision, "装修款交给平台托管", "申请成功"},
                {R.id.id_own_free_inspector, "免费验房", "预约成功"},
        };
        for (Object[] row : rows) {
            own.findViewById((Integer) row[0]).performClick();
            TCommWebActivity page = (TCommWebActivity) AppRun.follow();
            List<String> calls = WebPages.load(page, (String) row[1]);
            WebPages.call(page, calls.get(0));
            AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(row[2], Shadows.shadowOf(sent).getTitle().toString());
            sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.settle();
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        }
    }
}
