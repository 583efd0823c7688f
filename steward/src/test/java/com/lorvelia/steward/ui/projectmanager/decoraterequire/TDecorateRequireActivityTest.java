package com.lorvelia.steward.ui.projectmanager.decoraterequire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.ui.company.TFindCompanyDetailActivity;
import com.lorvelia.steward.ui.estimate.TCompanyEstimate;
import com.lorvelia.steward.ui.estimate.TMyEstimateActivity;
import com.lorvelia.steward.ui.knowledge.TKnowledgeActivity;
import com.lorvelia.steward.ui.own.OwnFragment;
import com.lorvelia.steward.ui.projectmanager.TAgreeRemitActivity;
import com.lorvelia.steward.ui.projectmanager.TCompanySelect;
import com.lorvelia.steward.ui.projectmanager.TDisagreeRemitActivity;
import com.lorvelia.steward.ui.projectmanager.TOrderCheckActivity;
import com.lorvelia.steward.ui.projectmanager.TPayAccountActivity;
import com.lorvelia.steward.ui.projectmanager.TSendProjectActivity;
import com.lorvelia.steward.ui.projectmanager.TVerifyRemitActivity;
import com.lorvelia.steward.ui.web.TWebActivity;
import com.lorvelia.steward.ui.web.WebViewActivity;
import com.lorvelia.wireless.to8to.R;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TDecorateRequireActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    /** An owner with one project, stored as the login stores the user. */
    @Before
    public void ownerWithOneProject() {
        UserAccountManager accounts = CoreManager.getInstance().getUserAccountManager(RuntimeEnvironment.getApplication());
        accounts.saveUserId("1001");
        accounts.saveUser(new Gson().fromJson("{\"userId\":\"1001\",\"nick\":\"业主\",\"liveId\":\"3001\","
                + "\"projectId\":\"2001\",\"projectNum\":1}", TUser.class));
    }

    private static TDecorateRequireActivity open() {
        OwnFragment.openProjectPage(AppRun.openMain());
        return (TDecorateRequireActivity) AppRun.follow();
    }

    /** What the page's script does: window.decorate.action(name, json). */
    private static void act(Activity page, String action, String json) throws Exception {
        Object bridge = Shadows.shadowOf((WebView) page.findViewById(R.id.web_content)).getJavascriptInterface("decorate");
        Method method = bridge.getClass().getMethod("action", String.class, String.class);
        method.setAccessible(true);
        method.invoke(bridge, action, json);
        AppRun.settle();
    }

    private static String loaded(Activity screen) {
        return Shadows.shadowOf((WebView) screen.findViewById(R.id.web_content)).getLastLoadedUrl();
    }

    @Test
    public void eachPageActionOpensItsScreen() throws Exception {
        TDecorateRequireActivity page = open();
        assertEquals("装修需求", page.getTitle());
        assertTrue(loaded(page), loaded(page).contains("action=Decorationcontrol") && loaded(page).contains("yid=2001"));
        Object[][] actions = {
                {"agreeRemit", "{yid:'2001',zid:'7',gcjd:'3',fromType:0}", TAgreeRemitActivity.class, "action=Agreeremit", "zid=7"},
                {"disagreeRemit", "{yid:'2001',gcjd:'3'}", TDisagreeRemitActivity.class, "action=Disagreeremit", "gcjd=3"},
                {"verifyRemit", "{yid:'2001',fromType:0}", TVerifyRemitActivity.class, "action=Verifyremit", "yid=2001"},
                {"companyDetail", "{comid:'501'}", TFindCompanyDetailActivity.class, "companyId", "501"},
                {"companyEstimate", "{yid:'2001',gcjd:'3',comid:'501',zxbyh:1,fromType:0}", TCompanyEstimate.class, "action=Companyestimate", "comid=501"},
                {"companySelect", "{yid:'2001',isFallCity:'1',fromType:0}", TCompanySelect.class, "action=Companyselect", "isFallCity=1"},
                {"myEstimate", "{yid:'2001',fromType:0}", TMyEstimateActivity.class, "action=Myestimate", "yid=2001"},
                {"orderCheck", "{yid:'2001',gcjd:'4'}", TOrderCheckActivity.class, "action=Yuyuejianliweb", "gcjd=4"},
                {"payAccount", "{}", TPayAccountActivity.class, "action=Payaccount", "version=2.5"},
                {"sendProject", "{}", TSendProjectActivity.class, "action=Sendproject", "clickNumber=3001225_7_5_3"},
                {"knowledge", "{know_progress:'2'}", TKnowledgeActivity.class, "progress", 2},
                {"insuranceWeb", "{}", TWebActivity.class, "action=introduce", "module=privilege"},
                {"decorateProgress", "{url:'http://mobileapi.example/smallapp.php?module=Owner&action=Progress',yid:'2001',gcjd:'3',anchor:'pay'}",
                        TDecorateProgressActivity.class, "action=Progress", "anchor=pay"},
        };
        Activity agree = null;
        for (Object[] a : actions) {
            act(page, (String) a[0], (String) a[1]);
            Activity screen = AppRun.follow();
            agree = agree == null ? screen : agree;
            assertEquals((String) a[0], a[2], screen.getClass());
            if (screen instanceof WebViewActivity) {
                assertTrue(loaded(screen), loaded(screen).contains((String) a[3]) && loaded(screen).contains((String) a[4]));
            } else {
                assertEquals(a[4], screen.getIntent().getExtras().get((String) a[3]));
            }
        }
        WebView web = page.findViewById(R.id.web_content);
        Shadows.shadowOf(page).receiveResult(agree.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(0, Shadows.shadowOf(web).getReloadInvocations());
        Shadows.shadowOf(page).receiveResult(agree.getIntent(), Activity.RESULT_OK, null);
        assertEquals(1, Shadows.shadowOf(web).getReloadInvocations());
    }

    @Test
    public void callPhoneOffersTheNumberThenOpensTheDialer() throws Exception {
        TDecorateRequireActivity page = open();
        act(page, "callPhone", "{tel:'4006900282'}");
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
        WebView web = page.findViewById(R.id.web_content);
        for (int time = 1; time <= 2; time++) {
            act(page, "skipAcceptance", "{yid:'2001',gcjd:'3',fromType:0}");
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(Shadows.shadowOf(confirm).getMessage().toString().startsWith("跳过监理验收后不可取消"));
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            AppRun.settle();
            assertTrue(!progress.isShowing());
            assertEquals(1, Shadows.shadowOf(web).getReloadInvocations());
        }
        assertEquals("跳过监理验收失败", ShadowToast.getTextOfLatestToast());
        act(page, "skipAcceptance", "{yid:'2002',gcjd:'3',fromType:0}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(2, Shadows.shadowOf(web).getReloadInvocations());
    }

    @Test
    public void qqChatAndTheEvaluationPromptStayOnThePage() throws Exception {
        TDecorateRequireActivity page = open();
        act(page, "qqChat", "{qq:'800001'}");
        assertEquals("您未安装QQ哦~", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        Shadows.shadowOf(page.getPackageManager()).installPackage(qq);
        act(page, "qqChat", "{qq:'800001'}");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800001",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        act(page, "evaluatePrompt", "{}");
        assertTrue(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("评价竣工阶段"));
    }

    @Test
    public void anActionWithoutItsFieldsOrNotKnownOpensNothing() throws Exception {
        TDecorateRequireActivity page = open();
        act(page, "agreeRemit", "{yid:'2001',gcjd:'3',fromType:0}");
        act(page, "companyDetail", "not json");
        act(page, "refund", "{yid:'2001'}");
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!page.isFinishing());
    }
}
