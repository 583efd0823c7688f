package com.lorvelia.steward.ui.company;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TFindCompanyActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void homeHeaderAndOwnTabListTheCompaniesWhoseCasesOpen() throws Exception {
        TMainActivity main = AppRun.openMain();
        main.findViewById(R.id.txt_find_company).performClick();
        TFindCompanyActivity companies = (TFindCompanyActivity) AppRun.follow();
        assertEquals("找装修公司", companies.getTitle().toString());
        List<String> calls = WebPages.load(companies, "安居装饰（4星）");
        WebPages.call(companies, calls.get(1));
        Intent album = Shadows.shadowOf(companies).getNextStartedActivity();
        assertEquals(TCommWebActivity.class.getName(), album.getComponent().getClassName());
        WebPages.load(AppRun.start(TCommWebActivity.class, album), "装修案例（第54套）");

        AppRun.ownTab(main).findViewById(R.id.id_own_find_company).performClick();
        WebPages.load((TFindCompanyActivity) AppRun.follow(), "匠心家装（3星）");
    }
}
