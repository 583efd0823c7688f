package com.lorvelia.steward.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.locale.TLocaleDetailActivity;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TFindCompanyDetailActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void companyOfASiteShowsItsDetailsAndCases() throws Exception {
        TLocaleDetailActivity site = AppRun.start(TLocaleDetailActivity.class, new Intent().putExtra("localeid", "3100"));
        site.findViewById(R.id.company_row).performClick();
        TFindCompanyDetailActivity company = (TFindCompanyDetailActivity) AppRun.follow();
        AppRun.shot(company, "steward-company");
        assertEquals("安居装饰", AppRun.text(company, R.id.txt_company_name));
        assertEquals("登记名称：深圳市安居装饰工程有限公司\n注册资本：500万元", AppRun.text(company, R.id.txt_company_register));
        assertEquals("资质证书2张 · 36人收藏", AppRun.text(company, R.id.txt_company_collect));
        assertEquals("装修案例（2）", AppRun.text(company, R.id.txt_company_cases));

        TWebCollectDetailActivity caseDetail = (TWebCollectDetailActivity) WebPages.open(
                WebPages.item(company.findViewById(R.id.list_case), "开放式厨房"));
        assertTrue(caseDetail.url.contains("module=Album&action=Detail&version=2.5&android=1&id=53&isshow=1"));
    }

    @Test
    public void unknownCompanyOrNoBackEndIsTold() {
        Intent unknown = new Intent().putExtra("companyId", "9999");
        assertEquals("没有找到这家公司", AppRun.text(AppRun.start(TFindCompanyDetailActivity.class, unknown), R.id.txt_company_intro));
        Backend.stop();
        try {
            Intent known = new Intent().putExtra("companyId", "501");
            assertEquals("加载失败，请稍后重试", AppRun.text(AppRun.start(TFindCompanyDetailActivity.class, known), R.id.txt_company_intro));
        } finally {
            Backend.start();
        }
    }
}
