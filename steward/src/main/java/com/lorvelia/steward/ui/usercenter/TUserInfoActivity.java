/*
 * Lets the logged-in user edit their profile: avatar, nickname, bound phone and password, each
 * through a child screen started for a result. An avatar change goes through image select, then
 * crop, then an upload through UserApi whose callback updates the cached user and the shown image.
 * The isChanged flag is set after a crop or a nickname edit; it makes finish return RESULT_OK with
 * finishState FINISH_CHANGED so the caller can refresh. setPhoneNumber switches the phone row
 * between a bind prompt and a read-only number, depending on whether the user has a phone.
 */
package com.lorvelia.steward.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.api.UserApi;
import com.lorvelia.api.entity.user.TPortrait;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.callback.ActivityCallback;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.entity.LocalFile;
import com.lorvelia.steward.ui.own.TBindPhoneActivity;
import com.lorvelia.steward.ui.own.TEditNickNameActivity;
import com.lorvelia.steward.ui.own.TModifyPasswordActivity;
import com.lorvelia.steward.ui.selectpic.TCropActivity;
import com.lorvelia.steward.ui.selectpic.TMultipleImageSelectActivity;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class TUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; they only need to differ within this activity.
     */
    private static final int MODIFY_PASSWORD_CODE = 101;
    private static final int BIND_PHONE_CODE = 102;
    private static final int SELECT_IMG_CODE = 104;
    private static final int CROP_IMG_CODE = 108;
    private static final int EDIT_NICK_NAME_CODE = 100;

    /**
     * Value that finish puts in the finishState extra; TUserCenterActivity compares against it.
     */
    public static final int FINISH_CHANGED = 1;

    private ImageView imgHeadPhoto;
    private TextView txtNickName;
    private TextView txtPhone;
    /**
     * Loaded in initData before initView and reloaded after a nickname edit; it may be null, which
     * initView logs and setPhoneNumber treats as having no phone.
     */
    private TUser user;
    /**
     * Set once an avatar crop or nickname edit returns; read only in finish.
     */
    private boolean isChanged = false;
    private LinearLayout linearBindPhone;
    private TextView txtPhoneNumber;
    private TextView txtModifyPassword;
    private TextView txtBindPhone;

    /**
     * Starts without asking for a result, so no finishState reaches the caller;
     * TUserCenterActivity uses startActivityForResult instead so it can see changes.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initData();
        // initData must run first because initView reads user.
        initView();
    }

    @Override
    public void initData() {
        user = CoreManager.getInstance().getUserAccountManager(TUserInfoActivity.this).getUser();
    }

    @Override
    public void initView() {
        imgHeadPhoto = (ImageView) findView(R.id.img_avatar);
        txtNickName = (TextView) findView(R.id.txt_nick_name);
        txtPhone = (TextView) findView(R.id.txt_phone_number);
        // Header fields are filled whenever a user exists; the avatar only when it is non-empty.
        // The phone text is set again by setPhoneNumber either way.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                imageLoader.displayImage(imgHeadPhoto, user.getAvatar(), 360);
            }
            txtNickName.setText(user.getNick());
            txtPhone.setText(user.getPhoneNumber());
        } else {
            Log.e("yin>>>>", "TUserInfoActivity----initView---user==null--");
        }

        findView(R.id.linear_change_avatar).setOnClickListener(this);
        findView(R.id.linear_nick_name).setOnClickListener(this);

        linearBindPhone = (LinearLayout) findView(R.id.linear_bind_phone);
        // Looks up the same id as txtPhone above.
        txtPhoneNumber = (TextView) findView(R.id.txt_phone_number);
        txtModifyPassword = (TextView) findView(R.id.txt_modify_password);
        txtBindPhone = (TextView) findView(R.id.txt_bind_phone);
        // This listener is kept or removed later by setPhoneNumber, depending on whether a phone
        // is bound.
        linearBindPhone.setOnClickListener(this);
        txtPhoneNumber.setOnClickListener(this);
        txtModifyPassword.setOnClickListener(this);

        setPhoneNumber();
    }


    private void setPhoneNumber() {
        // A null user is handled like a user with no phone, so the bind prompt shows.
        String phoneNumber = user == null ? null : user.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            // phoneNumber is null or empty here; setViewText turns null into an empty string.
            setViewText(txtPhoneNumber, phoneNumber);
            txtBindPhone.setText(R.string.info_bind_phone);
            // With no phone, the row opens TBindPhoneActivity, and the password option and its
            // divider line_one are hidden.
            linearBindPhone.setOnClickListener(this);
            txtModifyPassword.setVisibility(View.GONE);
            findViewById(R.id.line_one).setVisibility(View.GONE);
        } else {
            setViewText(txtPhoneNumber, user.getPhoneNumber());
            txtBindPhone.setText(R.string.info_phone_number);
            // With a phone bound, the row's click handler is removed so the row only displays the
            // number, and the password change option is shown.
            linearBindPhone.setOnClickListener(null);
            txtModifyPassword.setVisibility(View.VISIBLE);
            findViewById(R.id.line_one).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-safe setText: null shows as an empty string.
     */
    private void setViewText(TextView txtBill, String text) {
        txtBill.setText(text == null ? "" : text);
    }

    @Override
    public void finish() {
        // With no change, no result is set, so TUserCenterActivity's RESULT_OK check fails and it
        // does no refresh.
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("finishState", FINISH_CHANGED);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.linear_change_avatar:
                Intent intent = new Intent(this, TMultipleImageSelectActivity.class);
                // The picker result comes back under SELECT_IMG_CODE with a localFiles list.
                intent.putExtra("selectHead", true);
                startActivityForResult(intent, SELECT_IMG_CODE);
                break;
            case R.id.linear_nick_name:
                startActivityForResult(new Intent(this, TEditNickNameActivity.class), EDIT_NICK_NAME_CODE);
                break;
            case R.id.linear_bind_phone:
                Intent intentBindPhone = new Intent(this, TBindPhoneActivity.class);
                // The bind and password screens receive the uid under different extra keys, uid
                // and userId.
                intentBindPhone.putExtra("uid", getUid());
                startActivityForResult(intentBindPhone, BIND_PHONE_CODE);
                break;
            case R.id.txt_modify_password:
                Intent intentModifyPassword = new Intent(this, TModifyPasswordActivity.class);
                intentModifyPassword.putExtra("userId", getUid());
                startActivityForResult(intentModifyPassword, MODIFY_PASSWORD_CODE);
                break;
        }
    }

    /**
     * A static nested class holds no implicit reference to the activity; it reaches the activity
     * through ActivityCallback's getActivity.
     */
    private static class UserAvatarCallback extends ActivityCallback<TUserInfoActivity, TPortrait> {

        public UserAvatarCallback(TUserInfoActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(TDataResult result) {
            TUserInfoActivity activity = (TUserInfoActivity) getActivity();
            // The cached user is updated through the application context even if the activity is
            // gone, so the new avatar path is stored either way.
            TUser user = CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext()).getUser();
            if (user != null) {
                Log.d("ben --> ", "uer: user.getAvatar():" + user.getAvatar());
                user.setAvatar(((TPortrait) result.getData()).getPath());
            }

            // View updates happen only while the activity is still alive.
            if (isActivityAlive(activity)) {
                activity.setImgAvatar(((TPortrait) result.getData()).getPath());
                activity.netFinished();
            }
        }
    }

    private void netModifyAvatar(String avatarPath) {
        // The event is logged when the upload starts, before any server response.
        onStatisticserEventValue("change_avatar_success");
        UserApi.uploadAvatar(getUid(), avatarPath, new UserAvatarCallback(TUserInfoActivity.this));
    }

    private void setImgAvatar(String avatarPath) {
        // A null or empty path leaves the current image unchanged.
        if (avatarPath != null && !avatarPath.equals("")) {
            imageLoader.displayImage(imgHeadPhoto, avatarPath, 360);
        }
    }

    private void netFinished() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_IMG_CODE && resultCode == RESULT_OK) {
            // Only the first selected file is used; its path goes to TCropActivity as picPath.
            List<LocalFile> localFiles = (List<LocalFile>) data.getSerializableExtra("localFiles");
            if (localFiles != null && localFiles.size() != 0) {

                Intent intent = new Intent(this, TCropActivity.class);
                intent.putExtra("picPath", localFiles.get(0).getPath());
                startActivityForResult(intent, CROP_IMG_CODE);
            }

        } else if (requestCode == CROP_IMG_CODE
                && resultCode == 2) {
            // Only result code 2 from the crop screen reaches this branch; its localFiles list
            // holds the path to upload.
            List<LocalFile> localFiles = (List<LocalFile>) data.getSerializableExtra("localFiles");
            if (localFiles != null && localFiles.size() != 0) {
                netModifyAvatar(localFiles.get(0).getPath());
            }
            // Set whether or not an upload started, so finish reports a change once this branch
            // runs.
            isChanged = true;

        } else if (requestCode == EDIT_NICK_NAME_CODE && resultCode == RESULT_OK) {
            // The user is reread from the account manager to pick up the new nickname.
            user = CoreManager.getInstance().getUserAccountManager(TUserInfoActivity.this).getUser();
            if (user != null) {
                txtNickName.setText(user.getNick());
            }
            isChanged = true;
        } else if (requestCode == BIND_PHONE_CODE && resultCode == RESULT_OK) {
            // Uses the user already held in the field; isChanged is not set, so a phone bind alone
            // makes finish return no result.
            setPhoneNumber();
        }
    }
}
