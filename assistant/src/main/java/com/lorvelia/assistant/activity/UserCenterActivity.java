/*
 * Shows a user-center screen with a profile header and three tabs, each hosted in its own
 * container view (gjcontaner, sccontaner, wdcontaner). The selected tab is kept in the static
 * currentposition, so it survives across instances of the activity. onResume restores that tab's
 * container and, when To8toApplication.uid is not blank, calls LoadUserInfor. Its callback stores
 * the parsed UserInfo, fills the header through initerinfo, updates the message entry through
 * computemessage and binds the tab-0 fragment chosen by the user's identity. Back pressed twice
 * within two seconds ends the activity and the process.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.AsyncTask;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.assistant.activity.api.WebUtils;
import com.lorvelia.assistant.activity.view.CornerImageView;
import com.lorvelia.assistant.activity.view.FloatScrollView;
import com.lorvelia.bean.UserInfo;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONObject;

public class UserCenterActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Assigned only to a UserCentergjFragment, created on the first load whose identity is not "2"
     * and refreshed in place on later loads.
     */
    private Fragment gjFragment;
    /**
     * scFragment and wdFragment are created on the first click of their tab and kept, so later
     * clicks only change visibility.
     */
    private Fragment wdFragment;
    private Fragment scFragment;
    private TextView gjTextView;
    private TextView scTextView;
    private TextView wdTextView;
    private ImageView gjImageView;
    private ImageView scImageView;
    private ImageView wdImageView;
    /**
     * Null until the first LoadUserInfor callback that parses a user. msglayout becomes visible
     * only in computemessage, after this is set, so its click handler can read it.
     */
    private UserInfo userInfo;
    private CornerImageView headImageView;
    private TextView usernameTextView;
    private TextView creditsTextView;
    private View top;
    private View mPlaceholderView;
    private View titlelayout;
    private FloatScrollView mObservableScrollView;
    private ImageFetcher imageFetcher;
    private TextView noreadmsg;

    /**
     * Static, so the value is shared by every instance of this activity and lasts as long as the
     * process.
     */
    private static int currentposition = 0; // 0为管家，1为我的收藏，2为我的回答
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenteractivity);
        init();

    }

    private void init() {
        // The top tab layouts and their r-prefixed twins go to the same onClick cases.
        findViewById(R.id.gjlayout).setOnClickListener(this);
        findViewById(R.id.sclayout).setOnClickListener(this);
        findViewById(R.id.wdlayout).setOnClickListener(this);
        findViewById(R.id.rgjlayout).setOnClickListener(this);
        findViewById(R.id.rsclayout).setOnClickListener(this);
        findViewById(R.id.rwdlayout).setOnClickListener(this);
        findViewById(R.id.msglayout).setOnClickListener(this);
        findViewById(R.id.utc_seting).setOnClickListener(this);
        noreadmsg = (TextView) findViewById(R.id.msgnumber);
        headImageView = (CornerImageView) findViewById(R.id.headicon);
        usernameTextView = (TextView) findViewById(R.id.username);
        creditsTextView = (TextView) findViewById(R.id.grade);
        gjTextView = (TextView) findViewById(R.id.gjtxt);
        scTextView = (TextView) findViewById(R.id.sctxt);
        wdTextView = (TextView) findViewById(R.id.wdtxt);
        gjImageView = (ImageView) findViewById(R.id.gjimg);
        scImageView = (ImageView) findViewById(R.id.scimg);
        wdImageView = (ImageView) findViewById(R.id.wdimg);
        top = findViewById(R.id.top);
        titlelayout = findViewById(R.id.titlelayout);
        mPlaceholderView = findViewById(R.id.replace);
        mObservableScrollView = (FloatScrollView) findViewById(R.id.scroll_view);
        mObservableScrollView.setFloatView(titlelayout, mPlaceholderView);
        imageFetcher = ToolUtil.getImageFetcher(this);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The login screen is opened for a result with request code 119, the code
                // onActivityResult checks.
                bundle.putBoolean("fromlogin", true);
                // Resets to tab 0 so that onResume, after returning from login, shows the gj
                // container.
                currentposition = 0;
                ScreenSwitch.switchActivity(UserCenterActivity.this, To8toLoginActivity.class, bundle, 119);
            }
        });

        // Stays hidden until computemessage finds message ids.
        findViewById(R.id.msglayout).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.msglayout:
            Bundle bundle = new Bundle();
            bundle.putString("msgid", userInfo.getMessageidstr());
            bundle.putString("msgreadedid", userInfo.getMessagereadedstr());
            ScreenSwitch.switchActivity(this, MessageCenterActivity.class, bundle);
            break;
        case R.id.utc_seting:
            ScreenSwitch.switchActivity(this, SetActivity.class, null);
            break;
        case R.id.gjlayout:
        case R.id.rgjlayout:
            currentposition = 0;
            resetState();
            gjTextView.setTextColor(getResources().getColor(R.color.mainstyleclor));
            gjImageView.setImageResource(R.drawable.uct_zxgjpress);
            findViewById(R.id.sccontaner).setVisibility(View.GONE);
            findViewById(R.id.wdcontaner).setVisibility(View.GONE);
            // Without a uid, the tab shows the not-logged-in prompt instead of its container. The
            // tab-0 fragment itself is bound only by LoadUserInfor.
            if (TextUtils.isEmpty(To8toApplication.uid.trim())) {
                findViewById(R.id.nologinlayout).setVisibility(View.VISIBLE);
                findViewById(R.id.gjcontaner).setVisibility(View.GONE);
            } else {
                switchlayout(R.id.gjcontaner);
            }

            break;
        case R.id.sclayout:
        case R.id.rsclayout:
            currentposition = 1;
            resetState();
            scTextView.setTextColor(getResources().getColor(R.color.mainstyleclor));
            scImageView.setImageResource(R.drawable.uct_scpress);
            // The sc and wd tabs do not depend on login, so the prompt is hidden before their
            // container is shown.
            findViewById(R.id.nologinlayout).setVisibility(View.GONE);
            switchlayout(R.id.sccontaner);
            // First visit only: creates the fragment and binds it, and the fragment stays attached
            // on later visits.
            if (scFragment == null) {
                scFragment = new UsercenterMyCollectFragment();
                bindFragment(R.id.sccontaner, scFragment);
            }
            break;
        case R.id.wdlayout:
        case R.id.rwdlayout:
            findViewById(R.id.nologinlayout).setVisibility(View.GONE);
            currentposition = 2;
            resetState();
            wdTextView.setTextColor(getResources().getColor(R.color.mainstyleclor));
            wdImageView.setImageResource(R.drawable.uct_myanserpress);
            switchlayout(R.id.wdcontaner);
            if (wdFragment == null) {
                wdFragment = new Wd_MywdFragment();
                bindFragment(R.id.wdcontaner, wdFragment);
            }
            break;

        default:
            break;
        }
    }

    /**
     * 所有的状态都设置为false
     **/
    public void resetState() {
        // Puts all three tabs back to normal icons and the secondary text color. Each tab case
        // then highlights its own tab.
        gjImageView.setImageResource(R.drawable.uct_zxgjnormal);
        scImageView.setImageResource(R.drawable.uct_scnormal);
        wdImageView.setImageResource(R.drawable.uct_myansernormal);

        gjTextView.setTextColor(getResources().getColor(R.color.text_leveltwo));
        scTextView.setTextColor(getResources().getColor(R.color.text_leveltwo));
        wdTextView.setTextColor(getResources().getColor(R.color.text_leveltwo));
    }

    /**
     * 
     * @param containlayoutid
     *            该fragment要绑定的布局
     * @param fragment
     *            要绑定的fragment
     */
    public void bindFragment(int containlayoutid, Fragment fragment) {
        // replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // commit go through even after the state is saved, which matters because this is also
        // called from the network callback.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containlayoutid, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // Binding also makes the container visible, even if it was GONE.
        findViewById(containlayoutid).setVisibility(View.VISIBLE);
    }

    /**
     * 加载用户信息
     **/
    public void LoadUserInfor() {
        // The request sends the url, the request type and the current uid.
        To8toParameters to8toParameters = new To8toParameters();
        to8toParameters.addParam("url", "http://www.homeapp.example/mobileapp/xnjz/index.php?controller=zxgj&action=userinfo");
        to8toParameters.addParam("requestype", "get");
        to8toParameters.addParam("uid", To8toApplication.uid);

        new To8toRequestInterfaceImp().dorequest(to8toParameters, new To8toResponseListener() {

            @Override
            public void onException(Exception e, String tag) {

            }

            @Override
            public void onComplete(JSONObject json, String tag) {
                JsonParserUtils jsonParserUtils = new JsonParserUtils();
                // A null result skips every update below, so the screen keeps its previous
                // content.
                UserInfo muserInfo = jsonParserUtils.geUserCompanyinfo(json);
                Log.i("osme", "这里了" + currentposition);
                if (muserInfo != null) {
                    // Stored on the application instance as well as here, so other screens can
                    // read the same UserInfo.
                    To8toApplication.getInstance().userInfo = muserInfo;
                    userInfo = To8toApplication.getInstance().userInfo;
                    initerinfo();
                    // The read ids from the server are saved to preferences first, because
                    // computemessage reads them back to count read messages.
                    new PreferenceShareUtile(UserCenterActivity.this).replacemsgreadedids(userInfo.getMessagereadedstr());
                    computemessage();
                    Log.i("osme", "indentity:" + userInfo.getIndentity());

                    Log.i("osme", "这里了" + currentposition);
                    // Identity "2" gets a new UserCentergjcmpFragment on every load. Other
                    // identities reuse gjFragment and only refresh its data.
                    if (userInfo.getIndentity().equals("2")) {
                        if ((currentposition == 0)) {
                            Log.i("osme", "这里了");
                            findViewById(R.id.gjcontaner).setVisibility(View.VISIBLE);
                        }

                        // bindFragment replaces the previous fragment in gjcontaner with this new
                        // instance.
                        bindFragment(R.id.gjcontaner, new UserCentergjcmpFragment(userInfo));
                        findViewById(R.id.nologinlayout).setVisibility(View.GONE);

                    } else {
                        if (gjFragment != null) {

                            ((UserCentergjFragment) gjFragment).refreshdata(userInfo);
                        } else {
                            gjFragment = new UserCentergjFragment(userInfo);

                        }
                        // Rebinds the same instance each load, which also makes gjcontaner visible
                        // through bindFragment.
                        bindFragment(R.id.gjcontaner, gjFragment);
                        if ((currentposition == 0)) {
                            findViewById(R.id.gjcontaner).setVisibility(View.VISIBLE);
                        }
                        findViewById(R.id.nologinlayout).setVisibility(View.GONE);

                    }
                }
            }
        }, this, "");
    }

    /**
     * 初始化界面
     **/
    public void initerinfo() {
        if (userInfo != null) {
            Log.i("osme", "设置了");
            // The + "" turns a null photo URL into the string "null" rather than a null tag.
            headImageView.setTag(R.string.tag_headicon, userInfo.getHeadphoto() + "");
            imageFetcher.loadImage(userInfo.getHeadphoto(), headImageView);
            usernameTextView.setText(userInfo.getNick());
            creditsTextView.setText("积分：" + userInfo.getCredits());
            // Fetches the same URL again in the background. Its onPostExecute sets the bitmap when
            // it finishes, replacing whatever imageFetcher showed.
            new LoadUserIcon().execute(userInfo.getHeadphoto());
        }
    }

    /**
     * 切换了一下布局
     **/
    public void switchlayout(int visibleid) {
        // Hides all three containers, then shows the one with visibleid, so at most one tab
        // container is visible afterwards.
        findViewById(R.id.gjcontaner).setVisibility(View.GONE);
        findViewById(R.id.wdcontaner).setVisibility(View.GONE);
        findViewById(R.id.sccontaner).setVisibility(View.GONE);
        findViewById(visibleid).setVisibility(View.VISIBLE);
    }

    class LoadUserIcon extends AsyncTask<String, Object, Object> {

        @Override
        protected Object doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            String url = params[0];
            Bitmap bitmap = WebUtils.getbitmap(url);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread after the download. A null bitmap leaves the header with no
            // image.
            headImageView.setImageBitmap((Bitmap) result);
            super.onPostExecute(result);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the remembered tab's container, since another screen may have changed login
        // state. Only tab 0 checks the uid.
        switch (currentposition) {
        case 0:
            if (TextUtils.isEmpty(To8toApplication.uid.trim())) {
                findViewById(R.id.nologinlayout).setVisibility(View.VISIBLE);
                findViewById(R.id.gjcontaner).setVisibility(View.GONE);
            } else {
                findViewById(R.id.gjcontaner).setVisibility(View.VISIBLE);
                findViewById(R.id.nologinlayout).setVisibility(View.GONE);
            }

            break;
        case 1:
            findViewById(R.id.nologinlayout).setVisibility(View.GONE);
            findViewById(R.id.sccontaner).setVisibility(View.VISIBLE);
            break;
        case 2:
            findViewById(R.id.nologinlayout).setVisibility(View.GONE);
            findViewById(R.id.wdcontaner).setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
        // A blank uid resets the header to the logged-out text. Otherwise user info is reloaded on
        // every resume.
        if (TextUtils.isEmpty(To8toApplication.uid.trim())) {
            Log.i("osme", "空的了了");
            findViewById(R.id.msglayout).setVisibility(View.INVISIBLE);
            usernameTextView.setText("未登录");
            creditsTextView.setText("");
        } else {
            LoadUserInfor();
            // Uses the UserInfo from the previous load to update the message entry at once. The
            // new load recomputes it when it completes.
            if (userInfo != null) {
                computemessage();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 119) {
            if (!TextUtils.isEmpty(To8toApplication.uid.trim())) {
            }

        }
    }

    /**
     * Unread count equals the number of comma-separated ids in messageidstr minus the number of
     * read ids in preferences. Example: "5,8,9" with stored "5" gives 3 - 1 = 2. Requires userInfo
     * to be non-null.
     */
    public void computemessage() {
        Log.i("osme", "-565656565");
        if (userInfo.getMessageidstr() != null) {
            int alllength = userInfo.getMessageidstr().split(",").length;
            int readedlength = 0;

            // An empty stored value counts as zero read ids, because splitting "" would yield one
            // empty element.
            if (!new PreferenceShareUtile(this).getmsgid().trim().equals("")) {
                readedlength = new PreferenceShareUtile(this).getmsgid().trim().split(",").length;
            }
            int realnoreadlength = alllength - readedlength;
            Log.i("osme", realnoreadlength + "-565656565" + new PreferenceShareUtile(this).getmsgid().split(",")[0] + "  " + readedlength);
            noreadmsg.setText(realnoreadlength + "");

            // Shows the message entry while keeping its count view, the same msgnumber view as
            // noreadmsg, invisible.
            findViewById(R.id.msglayout).setVisibility(View.VISIBLE);
            findViewById(R.id.msglayout).findViewById(R.id.msgnumber).setVisibility(View.INVISIBLE);

        }

    }

    /** 双击退出 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 监听返回键
        // A press more than 2000 ms after the last recorded one shows the toast and records the
        // time. A second press within 2000 ms exits. Example: with exitTime 10000, a press at
        // 11500 gives 1500, so the app finishes, kills its process and exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                new MyToast(this, "再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            // Consumes the back press, so the default handling does not finish the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
