package com.lorvelia.steward.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.wireless.to8to.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The QQ identity's first sign-in, with the extras that TGuideActivity and TLoginActivity put (login type 0: QQ); a binding holds for the later QQ sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class TAffirmBindActivityTest {

    private UserAccountManager accounts;

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Before
    public void nobodySignedIn() {
        accounts = AppRun.signOut();
    }

    private static TAffirmBindActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TAffirmBindActivity.class)
                .putExtras(TAffirmBindActivity.buildBundle(0, "qq-open-7", "qq-union-7", "小Q"));
        return AppRun.start(TAffirmBindActivity.class, intent);
    }

    @Test
    public void bindsTheIdentityToAStoredAccountAndRefusesAWrongPassword() {
        TAffirmBindActivity affirm = open();
        assertEquals("亲爱的小Q，欢迎来到示例家居", ((TextView) affirm.findViewById(R.id.txt_nick_name)).getText().toString());
        affirm.findViewById(R.id.btn_bind_account).performClick();
        TBindAccountActivity bind = (TBindAccountActivity) AppRun.follow();
        assertFalse(bind.findViewById(R.id.btn_bind).isEnabled());

        ((EditText) bind.findViewById(R.id.edit_account)).setText("demo");
        ((EditText) bind.findViewById(R.id.edit_password)).setText("demo321");
        assertTrue(bind.findViewById(R.id.btn_bind).isEnabled());
        bind.findViewById(R.id.btn_bind).performClick();
        AppRun.settle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertNull(accounts.getUser());

        ((EditText) bind.findViewById(R.id.edit_password)).setText("demo123");
        bind.findViewById(R.id.btn_bind).performClick();
        AppRun.settle();
        assertTrue(bind.isFinishing());
        assertEquals("装修小白", accounts.getUser().getNick());
        AppRun.returnResult(bind, affirm);
        assertTrue(affirm.isFinishing());

        AppRun.signOut();
        System.setProperty("tencent.tauth.openid", "qq-open-7");
        try {
            TLoginActivity login = AppRun.start(TLoginActivity.class, new Intent());
            login.findViewById(R.id.txt_qq_login).performClick();
            AppRun.settle();
            assertTrue(login.isFinishing());
            assertEquals("1000", accounts.getUserId());
        } finally {
            System.clearProperty("tencent.tauth.openid");
        }
    }

    @Test
    public void directLoginSignsInAsTheIdentityItself() {
        TAffirmBindActivity affirm = open();
        affirm.findViewById(R.id.btn_login).performClick();
        AppRun.settle();
        assertTrue(affirm.isFinishing());
        assertEquals("小Q", accounts.getUser().getNick());
    }
}
