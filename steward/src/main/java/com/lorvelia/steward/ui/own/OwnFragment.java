/*
 * Drives the "own" profile screen. It inflates the layout, wires each menu row to onClick, and
 * fills the nickname and avatar from the cached user when the view is created and on every
 * onStart. Rows that need a login check the token and open either their screen or the login
 * screen. Results from login (101), user info (108) and settings (102) return through
 * onActivityResult to refresh or reset the header. openProjectPage is a static helper that picks a
 * project screen by the user's project count.
 */
package com.lorvelia.steward.ui.own;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.steward.ActionActivity;
import com.lorvelia.steward.TSettingActivity;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.ui.bill.ZxlcIndexActivity;
import com.lorvelia.steward.ui.company.TFindCompanyActivity;
import com.lorvelia.steward.ui.guide.TGuideActivity;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.steward.ui.projectmanager.TNoProjectActivity;
import com.lorvelia.steward.ui.projectmanager.TProjectListActivity;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.TDecorateRequireActivity;
import com.lorvelia.steward.ui.usercenter.TUserInfoActivity;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.util.LogUtil;
import com.lorvelia.steward.util.UrlConstants;
import com.lorvelia.wireless.to8to.R;

public class OwnFragment extends ActionActivity implements View.OnClickListener{

    private TextView nickNameView;
    private LinearLayout layoutHeadIcon;
    private ImageView headIconView;
    private TUser user ;
    private LinearLayout moreInfoLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("userInfo", user);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_own2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up only after onCreateView has inflated the layout.
        initViews();
    }

    /**
     * 初始化控件
     */
    public void initViews(){

        // 昵称
        nickNameView = findView(R.id.txt_nick_name);
        // 头像布局
        layoutHeadIcon = findView(R.id.ll_head_icon);
        //头像
        headIconView = findView(R.id.img_head_icon);
        // 我的收藏
        findView(R.id.linear_collect).setOnClickListener(this);
        // 装修账单
        findView(R.id.linear_bill).setOnClickListener(this);


        // 找装修公司
        findView(R.id.id_own_find_company).setOnClickListener(this);


        findView(R.id.id_own_free_design).setOnClickListener(this);

        findView(R.id.id_own_free_supervision).setOnClickListener(this);

        findView(R.id.id_own_free_inspector).setOnClickListener(this);


        findView(R.id.id_own_setting).setOnClickListener(this);
        layoutHeadIcon.setOnClickListener(this);


        // The WeChat and app rows sit inside the more-info layout, so they are found from
        // moreInfoLayout rather than from the root view.
        moreInfoLayout = findView(R.id.id_own_item_more_info);

        LinearLayout weixinLayout = (LinearLayout) moreInfoLayout.findViewById(R.id.ll_own_weixin);
        LinearLayout appLayout = (LinearLayout) moreInfoLayout.findViewById(R.id.ll_own_app);
        weixinLayout.setOnClickListener(this);
        appLayout.setOnClickListener(this);


        // First fill of the header; onStart repeats it each time the screen is shown.
        refreshUserInfo();
    }


    private void refreshUserInfo(){
        // Updates the field that onSaveInstanceState stores. With a null user the header keeps
        // whatever text and image it already shows.
        user = CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext()).getUser();
        if (user!=null){
            nickNameView.setText(user.getNick());
            if (!TextUtils.isEmpty(user.getAvatar())){
                CoreManager.getInstance().getImageLoader(getActivity().getApplication()).displayImage(headIconView, user.getAvatar(), 360);
            }
        }
    }

    private void loadHeadIcon( String url){
        if (!TextUtils.isEmpty(url)){
            CoreManager.getInstance().getImageLoader(getActivity().getApplication()).displayImage(headIconView, url, 360);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK; request 101 is the login screen opened from the collect or
        // avatar rows.
        if (requestCode==101 && resultCode == -1){
            refreshUserInfo();
        }else if (requestCode==108 && resultCode==-1){
            //从个人中心页面返回
            int state = data.getIntExtra("finishState",-100);
            // This local shadows the field, so the field is not updated by these cases.
            TUser user = null;
            switch (state){
                /*注销*/
                case -1:
                    // -1 means the user logged out: the guide screen opens and the host activity
                    // finishes.
                    TGuideActivity.start(getActivity());
                    getActivity().finish();
                    break;
                /*头像、昵称被修改*/
                case 1:
                    user = CoreManager.getInstance().getUserAccountManager(getActivity()).getUser();
                    if (user!=null){
                        loadHeadIcon(user.getAvatar());
                        nickNameView.setText(user.getNick());
                    }
                    break;
                /*昵称被修改*/
                case 2:
                    user = CoreManager.getInstance().getUserAccountManager(getActivity()).getUser();
                    if (user!=null){
                        nickNameView.setText(user.getNick());
                    }
                    break;
            }
        }

        // A separate check from the chain above; request 102 is settings, and OK resets the header
        // to the default image and the login prompt.
        if (requestCode == 102 && resultCode == -1){
            headIconView.setImageResource(R.drawable.own_rabbit);
            nickNameView.setText("点击登录");
        }
    }


    public String getToken(){
        // onClick treats an empty or null token as logged out.
        return  CoreManager.getInstance().getUserAccountManager(getActivity()).getToken();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            /**我的收藏*/
            case R.id.linear_collect:
                trackEvent("owner_collect");
                // The two opposite checks read the token separately; exactly one runs as long as
                // the token does not change between the reads.
                if (!TextUtils.isEmpty(getToken())){
                    TCollectActivity.startActivity(getActivity());
                }

                if (TextUtils.isEmpty(getToken())){
                    startActivityForResult(new Intent(getActivity(),TLoginActivity.class),101);
                }
                break;
            /*点击头像*/
            case R.id.ll_head_icon:
                if (!TextUtils.isEmpty(getToken())){
                    trackEvent("owner_user_info");
                    startActivityForResult(new Intent(getActivity(),TUserInfoActivity.class),108);
                }
                if (TextUtils.isEmpty(getToken())){
                    trackEvent("owner_login");
                    startActivityForResult(new Intent(getActivity(),TLoginActivity.class),101);
                }
                break;
            /*设置*/
            case R.id.id_own_setting:
                eventAgent.onEvent("3001225_7_1_9");
                startActivityForResult(new Intent(getActivity(), TSettingActivity.class), 102);
                break;
            /*装修账单*/
            case R.id.linear_bill:
                trackEvent("owner_bill");
                ZxlcIndexActivity.startActivity(getActivity());
                break;

            case R.id.id_own_find_company:
                trackEvent("home_find_company");
                TFindCompanyActivity.start(getActivity());
                break;
            case R.id.id_own_free_design:
                trackEvent("owner_service_free_design");
                // Each service URL is a base from UrlConstants plus a fixed code and the
                // "#from=app&type=inner" fragment.
                TCommWebActivity.start(getActivity(), UrlConstants.freeDesignUrl + "30022_3_2_1#from=app&type=inner",getString(R.string.service_free_design));
                break;
            case R.id.id_own_free_supervision:
                TCommWebActivity.start(getActivity(), UrlConstants.supervisionUrl + "30022_3_2_3#from=app&type=inner",getString(R.string.service_zxb));
                break;
            case R.id.id_own_free_inspector:
                trackEvent("owner_service_yanfang");
                TCommWebActivity.start(getActivity(), UrlConstants.inspectionUrl + "30022_3_2_2#from=app&type=inner",getString(R.string.service_yanfang));
                break;

            case R.id.ll_own_weixin:
                showWeixinDialog();
                break;

            case R.id.ll_own_app:
                // The fixed URL is handed to whatever app handles ACTION_VIEW for it.
                Uri imUri = Uri.parse("http://119.147.33.16/imtt.dd.qq.com/16891/FDB7198E7F67BCA607D59CCD68276882.apk?mkey=57b3f1fc98aa1acf&f=d588&c=0&fsname=com.lorvelia.housekeeper_3.9.3_26.apk&csr=4d5s&p=.apk");
                Intent imIntentTT = new Intent(Intent.ACTION_VIEW,imUri);
                startActivity(imIntentTT);
                break;

        }
    }


    /**
     * Confirming copies the account text to the clipboard, shows a toast, then launches WeChat if
     * it is installed or shows an install hint otherwise; cancelling does nothing.
     */
    private void showWeixinDialog() {
        new AlertDialog.Builder(getActivity()).setMessage("微信号已复制,现在打开微信添加?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ClipboardManager cmb = (ClipboardManager) TApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("示例", "example_account"));
                Toast.makeText(TApplication.getAppContext(), "已复制到剪切板!", Toast.LENGTH_SHORT).show();
                if (isPackageInstalled(TApplication.getAppContext(), "com.tencent.mm")) {
                    Intent intent = TApplication.getAppContext().getPackageManager()
                            .getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                }else {
                    Toast.makeText(TApplication.getAppContext(), "请安装最新版微信", Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
    }


    /**
     * The lookup throws NameNotFoundException for unknown packages. GET_UNINSTALLED_PACKAGES also
     * matches apps that were uninstalled but kept their data.
     */
    public boolean isPackageInstalled(Context context, String packagename) {
        boolean packageInstalled;
        try {
            context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            packageInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            packageInstalled = false;
        }
        return packageInstalled;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the screen, so changes made elsewhere, such as a new nickname,
        // appear without a result code.
        refreshUserInfo();

        OwnMsgPoller.getInstance().refreshIfDue();

    }

    /**
     * 打开项目页面，根据项目数量跳到相应页面
     */
    public static void openProjectPage(Context context){
        // Needs a logged-in user, because getProjectNum is called on the result without a null
        // check.
        TUser user = CoreManager.getInstance().getUserAccountManager(context).getUser();
        // A count of 0 opens the empty-project screen, 1 opens the requirement page for that
        // single project id, and 2 or more opens the project list.
        switch (user.getProjectNum()){
            case 0:
                context.startActivity(new Intent(context,TNoProjectActivity.class));
                break;
            case 1:
                // The page URL carries the user id, live id and project id as uid, live_id and yid
                // query values.
                String url = "http://mobileapi.example/smallapp.php?module=Owner&action=Decorationcontrol&version=2.5&uid="+user.getUserId()+"&live_id="+user.getLiveId()+"&yid="+user.getProjectId();
                TDecorateRequireActivity.startActivity(context,url,"装修需求",user.getProjectId());
                break;
            default:
                context.startActivity(new Intent(context,TProjectListActivity.class));
                break;
        }

    }


    private UserAccountManager.UserChangedListener userListener = new UserAccountManager.UserChangedListener() {
        @Override
        public void onUserChanged(TUser user) {

        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreManager.getInstance().getUserAccountManager(getActivity()).removeListener(userListener);
    }

    @Override
    public void execute() {
        LogUtil.log("我的网络初始化");
    }
}
