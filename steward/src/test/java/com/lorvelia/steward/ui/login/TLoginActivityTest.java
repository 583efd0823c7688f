package com.lorvelia.steward.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.ui.guide.TGuideActivity;
import com.lorvelia.steward.ui.splash.TSplashSelectActivity;
import com.lorvelia.steward.ui.web.TWebActivity;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TLoginActivityTest {

    private UserAccountManager accounts;

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Before
    public void nobodySignedIn() {
        accounts = AppRun.signOut();
    }

    @Test
    public void ownTabSignsInWithAStoredAccountAndRefusesAWrongPassword() {
        TMainActivity main = AppRun.openMain();
        View own = AppRun.ownTab(main);
        TextView nick = own.findViewById(R.id.txt_nick_name);
        assertEquals("点击登录", nick.getText().toString());

        own.findViewById(R.id.ll_head_icon).performClick();
        TLoginActivity login = (TLoginActivity) AppRun.follow();
        AppRun.signIn(login, "13800000000", "demo12345");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(accounts.getUser());

        AppRun.signIn(login, "13800000000", "Demo123");
        assertTrue(login.isFinishing());
        AppRun.returnResult(login, main);
        assertEquals("装修小白", nick.getText().toString());
        assertEquals("1000", accounts.getUserId());
    }

    @Test
    public void emptyOrShortFieldsAreRefusedBeforeAnythingIsSent() {
        TLoginActivity login = AppRun.start(TLoginActivity.class, new Intent());
        EditText account = login.findViewById(R.id.edit_login_account);
        EditText password = login.findViewById(R.id.edit_login_password);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入您的账号", String.valueOf(account.getError()));

        account.setText("13800000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", String.valueOf(password.getError()));

        password.setText("demo1");
        login.findViewById(R.id.btn_login).performClick();
        AppRun.settle();
        assertEquals("密码至少6位", String.valueOf(password.getError()));
        assertFalse(login.isFinishing());
        assertNull(accounts.getUser());
    }

    @Test
    public void registersInThreeStepsThenSignsInWithTheNewPassword() throws Exception {
        TGuideActivity guide = AppRun.start(TGuideActivity.class, new Intent());
        guide.findViewById(R.id.txt_register).performClick();
        TRegisterOneActivity one = (TRegisterOneActivity) AppRun.follow();
        one.findViewById(R.id.txt_services_ordinance).performClick();
        WebPages.load((TWebActivity) AppRun.follow(), "使用本应用即表示您同意");
        ((EditText) one.findViewById(R.id.edit_phone_number)).setText("13912345678");
        AppRun.next(one);

        TRegisterTwoActivity two = (TRegisterTwoActivity) AppRun.follow();
        assertEquals("验证码已发送到 139****5678", AppRun.text(two, R.id.txt_register_reminder));
        ((EditText) two.findViewById(R.id.edit_verify_code)).setText("246810");
        AppRun.next(two);

        TRegisterThreeActivity three = (TRegisterThreeActivity) AppRun.follow();
        ((EditText) three.findViewById(R.id.edit_password)).setText("home456");
        ((EditText) three.findViewById(R.id.edit_affirm_password)).setText("home456");
        ((EditText) three.findViewById(R.id.edit_nick_name)).setText("新家主人");
        three.findViewById(R.id.btn_finish_register).performClick();
        AppRun.settle();
        assertTrue(three.isFinishing());
        AppRun.returnResult(three, two);
        AppRun.returnResult(two, one);
        assertTrue(two.isFinishing() && one.isFinishing());
        AppRun.returnResult(one, guide);
        assertEquals(TSplashSelectActivity.class, AppRun.follow().getClass());
        String newUser = accounts.getUserId();
        assertEquals("新家主人", accounts.getUser().getNick());

        AppRun.signOut();
        TLoginActivity login = AppRun.start(TLoginActivity.class, new Intent());
        AppRun.signIn(login, "13912345678", "home456");
        assertTrue(login.isFinishing());
        assertEquals(newUser, accounts.getUserId());
        assertEquals("新家主人", accounts.getUser().getNick());
    }

    @Test
    public void registrationRefusesWhatItsRulesRefuse() {
        TRegisterOneActivity one = AppRun.start(TRegisterOneActivity.class, new Intent());
        EditText phone = one.findViewById(R.id.edit_phone_number);
        phone.setText("12812345678");
        AppRun.next(one);
        assertEquals("请输入11位正确手机号", String.valueOf(phone.getError()));
        phone.setText("13912345678");
        ((CheckBox) one.findViewById(R.id.check_read_rule)).setChecked(false);
        AppRun.next(one);
        assertEquals("请选择已阅读服务条款", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TRegisterTwoActivity two = AppRun.start(TRegisterTwoActivity.class,
                new Intent().putExtra("phoneNumber", "13912345678").putExtra("verifyCode", "246810"));
        EditText code = two.findViewById(R.id.edit_verify_code);
        code.setText("24681");
        AppRun.next(two);
        assertEquals("验证码最少6位数", ShadowToast.getTextOfLatestToast());
        code.setText("135790");
        AppRun.next(two);
        assertEquals("您输入的验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TRegisterThreeActivity three = AppRun.start(TRegisterThreeActivity.class,
                new Intent().putExtra("phoneNumber", "13912345678").putExtra("verifyCode", "246810"));
        EditText nick = three.findViewById(R.id.edit_nick_name);
        EditText affirm = three.findViewById(R.id.edit_affirm_password);
        nick.setText("123456");
        three.findViewById(R.id.btn_finish_register).performClick();
        assertEquals("昵称不能为纯数字", String.valueOf(nick.getError()));
        ((EditText) three.findViewById(R.id.edit_password)).setText("home456");
        affirm.setText("home457");
        nick.setText("新家主人");
        three.findViewById(R.id.btn_finish_register).performClick();
        AppRun.settle();
        assertEquals("您两次输入的密码不一致", String.valueOf(affirm.getError()));
        assertFalse(three.isFinishing());
        assertNull(accounts.getUser());
    }

    @Test
    public void qqSignInRegistersTheIdentityOnceAndTheOwnTabShowsIt() {
        String first = signInFromTheOwnTab(R.id.txt_qq_login, "QQ用户");
        AppRun.signOut();
        assertEquals(first, signInFromTheOwnTab(R.id.txt_qq_login, "QQ用户"));
    }

    @Test
    public void weiboSignInRegistersTheIdentityAndTheOwnTabShowsIt() {
        signInFromTheOwnTab(R.id.txt_weibo_login, "微博用户");
    }

    /** Signs in through the own tab's login screen with the QQ or 微博 button; answers the user id. */
    private String signInFromTheOwnTab(int button, String nickname) {
        TMainActivity main = AppRun.openMain();
        View own = AppRun.ownTab(main);
        own.findViewById(R.id.ll_head_icon).performClick();
        TLoginActivity login = (TLoginActivity) AppRun.follow();
        login.findViewById(button).performClick();
        AppRun.settle();
        assertTrue(login.isFinishing());
        AppRun.returnResult(login, main);
        assertEquals(nickname, AppRun.text(own, R.id.txt_nick_name));
        assertEquals(nickname, accounts.getUser().getNick());
        return accounts.getUserId();
    }
}
