package com.lorvelia.steward.ui.forget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.steward.ui.login.TRegisterTwoActivity;
import com.lorvelia.wireless.to8to.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password recovery from the login screen; it changes a stored password, so the stand-in is stopped afterwards. */
@RunWith(RobolectricTestRunner.class)
public class TPasswordOneActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @AfterClass
    public static void forgetTheChanges() {
        Backend.stop();
    }

    @Test
    public void recoveredPasswordSignsIn() {
        UserAccountManager accounts = AppRun.signOut();
        TLoginActivity login = AppRun.start(TLoginActivity.class, new Intent());
        login.findViewById(R.id.txt_forget_password).performClick();
        TPasswordOneActivity one = (TPasswordOneActivity) AppRun.follow();
        ((EditText) one.findViewById(R.id.edit_account)).setText("13800000000");
        AppRun.next(one);

        TRegisterTwoActivity two = (TRegisterTwoActivity) AppRun.follow();
        assertEquals("找回密码", two.getTitle().toString());
        EditText code = two.findViewById(R.id.edit_verify_code);
        code.setText("135790");
        AppRun.next(two);
        assertEquals("您输入的验证码错误", ShadowToast.getTextOfLatestToast());
        code.setText("246810");
        AppRun.next(two);

        TPasswordThreeActivity three = (TPasswordThreeActivity) AppRun.follow();
        ((EditText) three.findViewById(R.id.edit_password)).setText("demo456");
        EditText affirm = three.findViewById(R.id.edit_affirm_password);
        affirm.setText("demo465");
        AppRun.next(three);
        assertEquals("两次输入的密码不一致", String.valueOf(affirm.getError()));
        assertFalse(three.isFinishing());
        affirm.setText("demo456");
        AppRun.next(three);
        assertTrue(three.isFinishing());
        assertEquals("装修小白", accounts.getUser().getNick());
        AppRun.returnResult(three, two);
        AppRun.returnResult(two, one);
        AppRun.returnResult(one, login);
        assertTrue(login.isFinishing());

        AppRun.signOut();
        login = AppRun.start(TLoginActivity.class, new Intent());
        AppRun.signIn(login, "13800000000", "demo456");
        assertTrue(login.isFinishing());
    }
}
