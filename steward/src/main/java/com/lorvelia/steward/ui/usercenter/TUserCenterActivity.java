/*
 * Shows the account area of the app: either a logged-in header with avatar and nickname or a login
 * prompt, plus entry rows that each log a statistics event and then open the bill, collection or
 * web service pages, or an app download link. setUserInfo reads the current user from
 * CoreManager's account manager and is the one place that switches between the two header views.
 * It runs from initView, from onResume when the is_bill_login preference is true, and after the
 * login or settings screens return RESULT_OK. The user-info screen returns a finishState extra,
 * and only FINISH_CHANGED refreshes the avatar and nickname in place.
 */
package com.lorvelia.steward.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.TSettingActivity;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.bill.ZxlcIndexActivity;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.steward.ui.own.TCollectActivity;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.PreferenceUtil;
import com.lorvelia.steward.util.UrlConstants;
import com.lorvelia.wireless.to8to.R;

import java.util.Calendar;

public class TUserCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them, so each
     * must stay distinct within this activity.
     */
    private static final int LOGIN_CODE = 101;
    private static final int SETTING_CODE = 102;
    private static final int OWN_INFO_CODE = 108;
    private TextView txtLogin;
    private ImageView imgHeadPhoto;
    private TextView txtNickName;
    private TUser user;

    /**
     * Plain start with no extras and no result expected, unlike the login, settings and user-info
     * screens this activity opens for a result.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TUserCenterActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // initData is empty here, so initView does all the setup and ends with setUserInfo.
        initData();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The recommend section is shown from 2015-05-09 on (MONTH is zero-based)
        Calendar c=Calendar.getInstance();
        // For 2015-04-30 the value is 2015*10000 + 3*100 + 30 = 20150330, below the threshold, so
        // the section is hidden; for 2015-05-09 it is 20150409 and the section shows. The day is
        // at most 31, so it never spills into the month digits.
        int date = c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
        if(date >= 20150409){
            findView(R.id.recommend_view).setVisibility(View.VISIBLE);
        }else{
            findView(R.id.recommend_view).setVisibility(View.GONE);
        }

        findView(R.id.view_login).setOnClickListener(this);
        findView(R.id.linear_bill).setOnClickListener(this);
        findView(R.id.linear_collect).setOnClickListener(this);
        findView(R.id.relative_free_check_house).setOnClickListener(this);
        findView(R.id.relative_free_design).setOnClickListener(this);
        findView(R.id.relative_zxb).setOnClickListener(this);
        findView(R.id.recommend_to8to).setOnClickListener(this);
        findView(R.id.recommend_zxgj).setOnClickListener(this);

        txtLogin = (TextView) findView(R.id.txt_login);
        txtLogin.setOnClickListener(this);

        imgHeadPhoto = (ImageView) findView(R.id.img_head_icon);
        txtNickName = (TextView) findView(R.id.txt_nick_name);

        // Runs last because it uses imgHeadPhoto and txtNickName, which are found just above.
        setUserInfo();
    }

    private void setUserInfo(){
        // Re-read on every call rather than kept from before, so a login, logout or profile change
        // made elsewhere shows once this runs; null means logged out.
        user = CoreManager.getInstance().getUserAccountManager(TUserCenterActivity.this).getUser();
        if (user != null) {
            findView(R.id.view_unlogin).setVisibility(View.GONE);
            findView(R.id.view_login).setVisibility(View.VISIBLE);
            imageLoader.displayImage(imgHeadPhoto, user.getAvatar(), 360);
            txtNickName.setText(user.getNick());
        } else {
            findView(R.id.view_login).setVisibility(View.GONE);
            findView(R.id.view_unlogin).setVisibility(View.VISIBLE);
            // Clearing the nickname and resetting the avatar to the default drawable keeps a
            // previous account's data off the screen after logout.
            txtNickName.setText("");
            imgHeadPhoto.setImageResource(R.drawable.icon_head_photo_default);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only when the is_bill_login flag is true; other returns to this screen rely on
        // onActivityResult to refresh the header.
        boolean isBillLogin = PreferenceUtil.getBoolean("is_bill_login", false);
        if (isBillLogin) {
            setUserInfo();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_user_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Replaced by the superclass result for any item other than settings, so unhandled items
        // fall back to default handling.
        boolean isConsumed = true;
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            onStatisticserEventValue("owner_setting");
            Intent intent = new Intent(TUserCenterActivity.this, TSettingActivity.class);
            startActivityForResult(intent, SETTING_CODE);
        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }

        return isConsumed;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_login:
                onStatisticserEventValue("owner_login");
                startActivityForResult(new Intent(this, TLoginActivity.class), LOGIN_CODE);
                break;
            case R.id.linear_collect:
                onStatisticserEventValue("owner_collect");
                TCollectActivity.startActivity(this);
                break;
            case R.id.linear_bill:
                onStatisticserEventValue("owner_bill");
                ZxlcIndexActivity.startActivity(this);
                break;
            case R.id.view_login:
                // The logged-in header opens the profile only when a uid exists; otherwise the tap
                // does nothing and logs no event.
                if (!TextUtils.isEmpty(getUid())){
                    onStatisticserEventValue("owner_user_info");
                    startActivityForResult(new Intent(this, TUserInfoActivity.class), OWN_INFO_CODE);
                }
                break;
            case R.id.relative_free_design:
                onStatisticserEventValue("owner_service_free_design");
                // Each service page URL is a base from UrlConstants plus a fixed suffix and
                // fragment, and the page title comes from a string resource.
                TCommWebActivity.start(this, UrlConstants.freeDesignUrl + "30022_3_2_1#from=app&type=inner", getString(R.string.service_free_design));
                break;
            case R.id.relative_free_check_house:
                onStatisticserEventValue("owner_service_yanfang");
                TCommWebActivity.start(this, UrlConstants.inspectionUrl + "30022_3_2_2#from=app&type=inner", getString(R.string.service_yanfang));
                break;
            case R.id.relative_zxb:
                onStatisticserEventValue("owner_service_zxb");
                TCommWebActivity.start(this, UrlConstants.supervisionUrl + "30022_3_2_3#from=app&type=inner", getString(R.string.service_zxb));
                break;
            case R.id.recommend_to8to:
                onStatisticserEventValue("owner_recommend_to8to");
                AppUtils.openUrl(TUserCenterActivity.this, getString(R.string.download_url_to8to));
                break;
            case R.id.recommend_zxgj:
                onStatisticserEventValue("owner_recommend_zxgj");
                AppUtils.openUrl(TUserCenterActivity.this, getString(R.string.download_url_zxgj));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_CODE && resultCode == RESULT_OK) {
            setUserInfo();
        } else if (requestCode == OWN_INFO_CODE && resultCode == RESULT_OK) {
            // TUserInfoActivity sets RESULT_OK with this extra only when something changed; the
            // -100 default matches no case, so a missing extra is ignored.
            int finishState = data.getIntExtra("finishState", -100);
            switch (finishState) {
                case TUserInfoActivity.FINISH_CHANGED:
                    // Updates only the avatar and nickname, without switching header views as
                    // setUserInfo would; a null user leaves the header as it was.
                    TUser user = CoreManager.getInstance().getUserAccountManager(TUserCenterActivity.this).getUser();
                    if (user != null) {
                        imageLoader.displayImage(imgHeadPhoto, user.getAvatar(), 360);
                        txtNickName.setText(user.getNick());
                    }
                    break;
            }
        } else if (requestCode == SETTING_CODE && resultCode == RESULT_OK) {
            // Settings may change the login state, so the full header switch runs again.
            setUserInfo();
        }
    }
}
