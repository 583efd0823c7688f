package com.lorvelia.steward.ui.projectmanager.decoraterequire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.company.TFindCompanyDetailActivity;
import com.lorvelia.steward.ui.estimate.TCompanyEstimate;
import com.lorvelia.steward.ui.estimate.TMyEstimateActivity;
import com.lorvelia.steward.ui.knowledge.TKnowledgeActivity;
import com.lorvelia.steward.ui.projectmanager.TAgreeRemitActivity;
import com.lorvelia.steward.ui.projectmanager.TCompanySelect;
import com.lorvelia.steward.ui.projectmanager.TDisagreeRemitActivity;
import com.lorvelia.steward.ui.projectmanager.TOrderCheckActivity;
import com.lorvelia.steward.ui.projectmanager.TPayAccountActivity;
import com.lorvelia.steward.ui.projectmanager.TSendProjectActivity;
import com.lorvelia.steward.ui.projectmanager.TVerifyRemitActivity;
import com.lorvelia.steward.ui.web.TWebActivity;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.steward.ui.web.WebViewActivity;
import com.lorvelia.wireless.to8to.R;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The project manager's screens, reached by nothing in the app: opened as OwnFragment.openProjectPage opens them. */
@RunWith(RobolectricTestRunner.class)
public class TDecorateRequireActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    /** The page of a user's one project, as openProjectPage builds it from the main screen. */
    private static TDecorateRequireActivity open() {
        TDecorateRequireActivity.startActivity(AppRun.openMain(),
                "http://mobileapi.example/smallapp.php?module=Owner&action=Decorationcontrol&version=2.5&uid=1000&live_id=3001&yid=2001",
                "装修需求", "2001");
        return (TDecorateRequireActivity) AppRun.follow();
    }

    /** Taps the page's link that calls decorate.action(name, …). */
    private static void tap(WebViewActivity page, Map<String, String> links, String name) throws Exception {
        WebPages.act(page, name, links.get(name));
    }

    private static int reloads(Activity page) {
        return Shadows.shadowOf((WebView) page.findViewById(R.id.web_content)).getReloadInvocations();
    }

    /** Submits the form of a screen that an action opened; it closes with RESULT_OK back to PAGE. */
    private static void submit(WebViewActivity screen, List<String> calls, Activity page) throws Exception {
        WebPages.call(screen, calls.get(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(screen.isFinishing());
        AppRun.returnResult(screen, page);
    }

    @Test
    public void eachLinkOfTheProjectPageOpensItsScreenWhoseFormReloadsThePage() throws Exception {
        TDecorateRequireActivity page = open();
        assertEquals("装修需求", page.getTitle());
        Map<String, String> links = WebPages.actions(page, "装修需求（项目2001）");
        assertEquals(17, links.size());
        Object[][] opened = {
                {"agreeRemit", TAgreeRemitActivity.class, "同意拨款（第2阶段）"},
                {"disagreeRemit", TDisagreeRemitActivity.class, "拒绝拨款（第2阶段）"},
                {"verifyRemit", TVerifyRemitActivity.class, "确认拨款"},
                {"companyEstimate", TCompanyEstimate.class, "为装修公司501"},
                {"companySelect", TCompanySelect.class, "选择装修公司（项目2001）"},
                {"myEstimate", TMyEstimateActivity.class, "水电阶段 4 星"},
                {"orderCheck", TOrderCheckActivity.class, "预约监理验收（第2阶段）"},
                {"sendProject", TSendProjectActivity.class, "发布装修项目"},
                {"payAccount", TPayAccountActivity.class, "装修款账户"},
                {"insuranceWeb", TWebActivity.class, "装修保介绍"},
                {"decorateProgress", TDecorateProgressActivity.class, "装修进度（项目2001，第2阶段）"},
                {"companyDetail", TFindCompanyDetailActivity.class, null},
                {"knowledge", TKnowledgeActivity.class, null},
        };
        int reloads = 0;
        for (Object[] o : opened) {
            tap(page, links, (String) o[0]);
            Activity screen = AppRun.follow();
            assertEquals((String) o[0], o[1], screen.getClass());
            if (o[2] == null) {
                continue;
            }
            List<String> calls = WebPages.load((WebViewActivity) screen, (String) o[2]);
            if (!calls.isEmpty()) {
                Shadows.shadowOf(page).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
                assertEquals(reloads, reloads(page));
                submit((WebViewActivity) screen, calls, page);
                assertEquals(++reloads, reloads(page));
            }
        }
        assertEquals(8, reloads);
    }

    @Test
    public void progressPageOpensTheStageScreensAndReloadsAfterThem() throws Exception {
        TDecorateRequireActivity page = open();
        tap(page, WebPages.actions(page, "装修需求"), "decorateProgress");
        TDecorateProgressActivity progress = (TDecorateProgressActivity) AppRun.follow();
        assertEquals("装修进度", progress.getTitle());
        Map<String, String> links = WebPages.actions(progress, "装修进度（项目2001，第2阶段）");
        tap(progress, links, "sendProject");
        TSendProjectActivity send = (TSendProjectActivity) AppRun.follow();
        assertFalse(send.url.contains("clickNumber"));
        submit(send, WebPages.load(send, "发布装修项目"), progress);
        assertEquals(1, reloads(progress));
    }

    @Test
    public void callPhoneOffersTheNumberThenOpensTheDialer() throws Exception {
        TDecorateRequireActivity page = open();
        tap(page, WebPages.actions(page, "免费服务电话"), "callPhone");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4006900282", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        Intent dial = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006900282", dial.getDataString());
    }

    @Test
    public void skipAcceptanceAsksThenTellsTheBackEndOnceAndReloadsThePage() throws Exception {
        TDecorateRequireActivity page = open();
        Map<String, String> links = WebPages.actions(page, "跳过监理验收");
        for (int time = 1; time <= 2; time++) {
            tap(page, links, "skipAcceptance");
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(Shadows.shadowOf(confirm).getMessage().toString().startsWith("跳过监理验收后不可取消"));
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            AppRun.settle();
            assertTrue(!progress.isShowing());
            assertEquals(1, reloads(page));
        }
        assertEquals("跳过监理验收失败", ShadowToast.getTextOfLatestToast());
        WebPages.act(page, "skipAcceptance", "{yid:'2002',gcjd:'3',fromType:0}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(2, reloads(page));
    }

    @Test
    public void qqChatAndTheEvaluationPromptStayOnThePage() throws Exception {
        TDecorateRequireActivity page = open();
        Map<String, String> links = WebPages.actions(page, "QQ咨询");
        tap(page, links, "qqChat");
        assertEquals("您未安装QQ哦~", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        Shadows.shadowOf(page.getPackageManager()).installPackage(qq);
        tap(page, links, "qqChat");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800001",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        tap(page, links, "evaluatePrompt");
        assertTrue(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("评价竣工阶段"));
    }

    @Test
    public void anActionWithoutItsFieldsOrNotKnownOpensNothing() throws Exception {
        TDecorateRequireActivity page = open();
        WebPages.act(page, "agreeRemit", "{yid:'2001',gcjd:'3',fromType:0}");
        WebPages.act(page, "companyDetail", "not json");
        WebPages.act(page, "refund", "{yid:'2001'}");
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!page.isFinishing());
    }
}
