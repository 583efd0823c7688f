/*
 * Final registration step: collects a password, its confirmation, a nickname and an optional
 * avatar, then registers the account with the number and code passed in the intent. Choosing an
 * avatar runs two screens in turn: a picker returns files, the first file goes to a crop screen,
 * and the cropped path is stored for the request. The register button first rejects all-digit
 * nicknames, then runs the annotated rules, and only a pass reaches sendInfo. A successful
 * registration closes this screen with RESULT_OK, which each earlier screen in the chain passes
 * upward.
 */
package com.lorvelia.steward.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.lorvelia.api.UserApi;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.entity.LocalFile;
import com.lorvelia.steward.ui.own.FormValidationListener;
import com.lorvelia.steward.ui.own.ValidationHelper;
import com.lorvelia.steward.ui.selectpic.TCropActivity;
import com.lorvelia.steward.ui.selectpic.TMultipleImageSelectActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 注册页面3
 */
public class TRegisterThreeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the image picker and the cropper; onActivityResult tells the two steps
     * apart by them.
     */
    private static final int SELECT_PIC_CODE = 100;

    private static final int CROP_IMG_CODE = 101;

    /**
     * 用户头像
     */
    private ImageView imgUserHead;

    /**
     * 输入密码
     */
    @Password(message = "请输入密码", order = 1)
    @TextRule(minLength = 6, order = 2, messageResId = R.string.password_verify_hint)
    private EditText editPassword;

    /**
     * 确认密码
     */
    @ConfirmPassword(message = "您两次输入的密码不一致", order = 3)
    private EditText editAffirmPassword;

    /**
     * 输入昵称
     */
    @Required(message = "请输入您的昵称", order = 3)
    @TextRule(minLength = 4, order = 4, message = "请输入4-20位字符昵称")
    @Regex(pattern = "^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$", message = "昵称仅支持中英文、数字或者“_”", order = 5)
    private EditText editNickName;

    /**
     * 完成注册
     */
    private Button btnFinishRegister;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 验证码
     */
    private String verifyCode;

    private ProgressDialog progressDialog;

    /**
     * Stays null unless a cropped avatar was accepted; sendInfo passes it either way.
     */
    private String imgFilePath;

    private ValidationHelper validationHelper;

    /**
     * Reached only after the annotated password, confirmation and nickname rules have all passed.
     */
    private FormValidationListener.ValidationSuccessCallback onSuccessListener = new FormValidationListener.ValidationSuccessCallback() {
        @Override
        public void onSuccess() {
            sendInfo(editPassword.getText().toString(), editNickName.getText().toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_three);
        initData();
        initView();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, phoneNumber and verifyCode stay null and are sent as null in the
        // registration request.
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber");
            verifyCode = bundle.getString("verifyCode");
        }
        validationHelper = new ValidationHelper(this);
        validationHelper.setOnSuccessListener(onSuccessListener);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在注册···");
    }

    @Override
    public void initView() {
        imgUserHead = (ImageView) findView(R.id.img_user_head);
        editPassword = (EditText) findView(R.id.edit_password);
        editAffirmPassword = (EditText) findView(R.id.edit_affirm_password);
        editNickName = (EditText) findView(R.id.edit_nick_name);
        btnFinishRegister = (Button) findView(R.id.btn_finish_register);
        btnFinishRegister.setOnClickListener(this);
        imgUserHead.setOnClickListener(this);
        editPassword.setOnFocusChangeListener(validationHelper.getFocusChangeListener());
        editAffirmPassword.setOnFocusChangeListener(validationHelper.getFocusChangeListener());
        // The nickname field uses its own focus listener so the all-digit check runs before the
        // shared validation.
        editNickName.setOnFocusChangeListener(nickNameEditListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PIC_CODE:
                if (RESULT_OK == resultCode) {
                    // Only the first returned file is sent on to the cropper; an empty or missing
                    // list stops the avatar flow.
                    List<LocalFile> list = (List<LocalFile>) data.getSerializableExtra("localFiles");
                    if (list != null && list.size() != 0) {
                        Intent intent = new Intent(this, TCropActivity.class);
                        intent.putExtra("picPath", list.get(0).getPath());
                        startActivityForResult(intent, CROP_IMG_CODE);
                    }
                }
                break;

            case CROP_IMG_CODE:
                // The cropper's result is accepted only when its result code equals 2, not
                // RESULT_OK; then the first returned path becomes the avatar.
                if (2 == resultCode) {
                    List<LocalFile> list = (List<LocalFile>) data.getSerializableExtra("localFiles");
                    if (list != null && list.size() != 0) {
                        setHeadImg(list.get(0).getPath());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置头像
     *
     * @param filePath
     */
    private void setHeadImg(String filePath) {
        // The stored path is what sendInfo uploads, so the preview and the submitted file are
        // always the same one.
        this.imgFilePath = filePath;
        imageLoader.displayImage(imgUserHead, filePath, 360);
    }

    /**
     * 检查输入的信息
     *
     * @return true 数据符合要求
     */
    private boolean checkData() {
        return true;
    }

    private void sendInfo(String password, String nickName) {
        progressDialog.show();
        // The password is lowercased before encoding, matching TLoginActivity, so "Secret1"
        // registered here later signs in when typed as "secret1".
        UserApi.registerWithMobile(phoneNumber, verifyCode, AppUtils.encodePassword(password.toLowerCase()),
                nickName, imgFilePath, AppUtils.getDeviceId(this), new LoginHelper.LoginResponseCallback(loginCallBack));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish_register:
                // Examples: "123456" gets an error and validation is not run, "abc123" moves on to
                // validate, and an empty field falls through to the Required rule.
                if (!TextUtils.isEmpty(editNickName.getText()) && TextUtils.isDigitsOnly(editNickName.getText())) {
                    editNickName.setError("昵称不能为纯数字");
                } else {
                    validationHelper.validate();
                }
                break;

            case R.id.img_user_head:
                Intent intent = new Intent(this, TMultipleImageSelectActivity.class);
                intent.putExtra("selectHead", true);
                startActivityForResult(intent, SELECT_PIC_CODE);
                break;
        }
    }

    /**
     * 隐藏进度
     */
    private void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Wrapped by LoginResponseCallback in sendInfo, so a successful registration arrives here as a
     * login with the new user.
     */
    private LoginHelper.LoginCallback loginCallBack = new LoginHelper.LoginCallback() {

        @Override
        public void onLoginSuccess(TUser user) {
            hideProgressDialog();
            onStatisticserEventValue("register_success");
            iEvent.onEvent("3001225_9_1_5");
            // RESULT_OK moves back to the earlier screen, which finishes with RESULT_OK in turn.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onLoginError(VolleyError e) {
            // Only the dialog is hidden, so the form stays as entered and the user can try again.
            hideProgressDialog();
        }

        @Override
        public void onLoginStart() {

        }
    };

    private View.OnFocusChangeListener nickNameEditListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Acts only when focus leaves the field; gaining focus does nothing.
            if (!hasFocus) {
                if (!TextUtils.isEmpty(editNickName.getText()) && TextUtils.isDigitsOnly(editNickName.getText())) {
                    editNickName.setError("昵称不能为纯数字");
                } else {
                    // For nicknames that are not all digits, this falls back to the same
                    // validation the password fields use on losing focus.
                    validationHelper.getFocusChangeListener().onFocusChange(v, hasFocus);
                }

            }
        }
    };

}
