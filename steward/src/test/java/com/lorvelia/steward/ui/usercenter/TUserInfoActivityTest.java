package com.lorvelia.steward.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.steward.ui.login.TRegisterTwoActivity;
import com.lorvelia.steward.ui.own.TBindPhoneActivity;
import com.lorvelia.steward.ui.own.TEditNickNameActivity;
import com.lorvelia.steward.ui.own.TModifyPasswordActivity;
import com.lorvelia.steward.ui.selectpic.TCropActivity;
import com.lorvelia.steward.ui.selectpic.TMultipleImageSelectActivity;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** These tests change the stored users, so each starts the back end stand-in afresh (and the last stops it). */
@RunWith(RobolectricTestRunner.class)
public class TUserInfoActivityTest {

    @Before
    public void freshBackEnd() {
        Backend.stop();
        Backend.start();
    }

    @AfterClass
    public static void forgetTheChanges() {
        Backend.stop();
    }

    @Test
    public void ownTabOpensTheUserInfoWhereTheNicknameIsEdited() {
        AppRun.signIn("demo123");
        TMainActivity main = AppRun.openMain();
        View page = AppRun.ownTab(main);
        page.findViewById(R.id.ll_head_icon).performClick();
        TUserInfoActivity info = (TUserInfoActivity) AppRun.follow();
        assertEquals("装修小白", AppRun.text(info, R.id.txt_nick_name));
        assertEquals("13800000000", AppRun.text(info, R.id.txt_phone_number));
        assertEquals("手机号", AppRun.text(info, R.id.txt_bind_phone));

        info.findViewById(R.id.linear_nick_name).performClick();
        TEditNickNameActivity edit = (TEditNickNameActivity) AppRun.follow();
        EditText nick = edit.findViewById(R.id.edit_nick_name);
        assertEquals("装修小白", nick.getText().toString());
        nick.setText("");
        assertFalse(AppRun.confirm(edit).isEnabled());
        nick.setText("装修达人");
        AppRun.next(edit);
        assertTrue(edit.isFinishing());
        AppRun.returnResult(edit, info);
        assertEquals("装修达人", AppRun.text(info, R.id.txt_nick_name));
        info.finish();
        AppRun.returnResult(info, main);
        assertEquals("装修达人", ((TextView) page.findViewById(R.id.txt_nick_name)).getText().toString());
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndTheNewOneTwice() {
        AppRun.signIn("demo123");
        TUserInfoActivity info = AppRun.start(TUserInfoActivity.class, new Intent());
        info.findViewById(R.id.txt_modify_password).performClick();
        TModifyPasswordActivity modify = (TModifyPasswordActivity) AppRun.follow();
        EditText old = modify.findViewById(R.id.edit_old_password);
        EditText affirm = modify.findViewById(R.id.edit_affirm_password);
        old.setText("demo123");
        ((EditText) modify.findViewById(R.id.edit_new_password)).setText("home789");
        affirm.setText("home780");
        AppRun.next(modify);
        assertEquals("两次输入的密码不一致", String.valueOf(affirm.getError()));
        affirm.setText("home789");
        old.setText("demo124");
        AppRun.next(modify);
        assertEquals("密码修改失败，请检查原密码", ShadowToast.getTextOfLatestToast());
        old.setText("demo123");
        AppRun.next(modify);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());

        UserAccountManager accounts = AppRun.signOut();
        TLoginActivity login = AppRun.start(TLoginActivity.class, new Intent());
        AppRun.signIn(login, "13800000000", "demo123");
        assertFalse(login.isFinishing());
        AppRun.signIn(login, "13800000000", "home789");
        assertTrue(login.isFinishing());
        assertEquals("1000", accounts.getUserId());
    }

    @Test
    public void aChosenAndCroppedPictureBecomesTheAvatar() throws Exception {
        UserAccountManager accounts = AppRun.signIn("demo123");
        String before = accounts.getUser().getAvatar();
        TUserInfoActivity info = AppRun.start(TUserInfoActivity.class, new Intent());
        info.findViewById(R.id.linear_change_avatar).performClick();
        MatrixCursor gallery = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        for (String name : new String[] {"chosen.png", "other.png"}) {
            File picture = new File(info.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            gallery.addRow(new Object[] {picture.getPath()});
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return gallery; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        TMultipleImageSelectActivity pick = (TMultipleImageSelectActivity) AppRun.follow();
        GridView pictures = pick.findViewById(R.id.grid_images);
        assertEquals(2, pictures.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(pictures.getChildAt(i).getWidth() > 0 && pictures.getChildAt(i).getHeight() > 0);
        }
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        pick.findViewById(R.id.txt_select_done).performClick();
        AppRun.returnResult(pick, info);

        TCropActivity crop = (TCropActivity) AppRun.follow();
        crop.findViewById(R.id.btn_crop_ok).performClick();
        AppRun.returnResult(crop, info);
        String after = accounts.getUser().getAvatar();
        assertTrue(after.startsWith("http://") && !after.equals(before));
        info.finish();
        assertEquals(TUserInfoActivity.FINISH_CHANGED, Shadows.shadowOf(info).getResultIntent().getIntExtra("finishState", 0));
    }

    @Test
    public void aUserWithoutAPhoneBindsOne() {
        AppRun.signIn("home123");
        TUserInfoActivity info = AppRun.start(TUserInfoActivity.class, new Intent());
        assertEquals("新房主", AppRun.text(info, R.id.txt_nick_name));
        assertEquals("绑定手机", AppRun.text(info, R.id.txt_bind_phone));
        assertEquals(View.GONE, info.findViewById(R.id.txt_modify_password).getVisibility());

        info.findViewById(R.id.linear_bind_phone).performClick();
        TBindPhoneActivity bind = (TBindPhoneActivity) AppRun.follow();
        ((EditText) bind.findViewById(R.id.edit_phone_number)).setText("1370000111");
        assertFalse(AppRun.confirm(bind).isEnabled());
        ((EditText) bind.findViewById(R.id.edit_phone_number)).setText("13700001111");
        AppRun.next(bind);
        TRegisterTwoActivity verify = (TRegisterTwoActivity) AppRun.follow();
        assertEquals("绑定手机", verify.getTitle().toString());
        ((EditText) verify.findViewById(R.id.edit_verify_code)).setText("24681");
        AppRun.next(verify);
        assertEquals("验证码最少6位数", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        ((EditText) verify.findViewById(R.id.edit_verify_code)).setText("246810");
        AppRun.next(verify);
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        AppRun.returnResult(verify, bind);
        assertTrue(bind.isFinishing());
        AppRun.returnResult(bind, info);
        assertEquals("13700001111", AppRun.text(info, R.id.txt_phone_number));
        assertEquals("手机号", AppRun.text(info, R.id.txt_bind_phone));
        assertEquals(View.VISIBLE, info.findViewById(R.id.txt_modify_password).getVisibility());
    }

    @Test
    public void userCentreShowsWhoIsSignedInAndSignsIn() {
        AppRun.signOut();
        TUserCenterActivity centre = AppRun.start(TUserCenterActivity.class, new Intent());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.view_unlogin).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.view_login).getVisibility());
        centre.findViewById(R.id.txt_login).performClick();
        TLoginActivity login = (TLoginActivity) AppRun.follow();
        AppRun.signIn(login, "13800000000", "demo123");
        AppRun.returnResult(login, centre);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.view_login).getVisibility());
        assertEquals("装修小白", AppRun.text(centre, R.id.txt_nick_name));
        centre.findViewById(R.id.view_login).performClick();
        assertEquals(TUserInfoActivity.class, AppRun.follow().getClass());
    }
}
