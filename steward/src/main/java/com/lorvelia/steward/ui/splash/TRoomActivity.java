/*
 * Shows the house-type choices in a looping carousel and marks the type already stored on the user
 * as selected. When Next is pressed it either hands the choice back to the caller or sends it to
 * the server. The "select" extra picks which of these happens. On the server path the choice is
 * sent through LiveRequestTask together with the user's styles, live id and decoration stage.
 * RoomSaveCallback then stores the returned id, saves the account and opens the main screen.
 * initData must run before initView, because the adapter and starting page depend on list and
 * location.
 */
package com.lorvelia.steward.ui.splash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nineoldandroids.view.ViewHelper;
import com.lorvelia.api.LiveRequestTask;
import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.api.entity.locale.TLive;
import com.lorvelia.api.entity.locale.TLiveResult;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.loopviewpager.LoopCentViewPager;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.adapter.GuideLoopAdapter;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.callback.ActivityCallback;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.ui.guide.GuidePage;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 跳转到户型界面
 * 
 */
public class TRoomActivity extends BaseSplashActivity implements View.OnClickListener, GuideLoopAdapter.SelectionListener {

    /**
     * Key for the chosen TBaseFilter in the result bundle when the screen was opened for a result.
     */
    public static final String RESULT_DATA="room";

    private TextView selectBtn;

    private LoopCentViewPager mLoopViewPager;

    private GuideLoopAdapter mLoopViewPagerAdapter;

    private List<GuidePage> list;

    /**
     * Decoration stage id taken from the launching intent; on the save path it is parsed with
     * Integer.parseInt, so it must hold digits there.
     */
    private String progressId="1";

    private ProgressDialog progressBar;

    private TBaseFilter tBaseFilter;

    private TextView sTxt,bTxt;

    /**
     * Index of the preselected house type in list; it stays 0 when nothing matches, so the pager
     * then opens on the first page.
     */
    private int location ;

    /**
     * Label of the preselected type, shown in bTxt when the screen opens with a choice already
     * made.
     */
    private String room="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        iEvent.onEvent("1_20250_2_10007");
    }

    @Override
    public void initData() {
        // Only startStyleForResultActivity sets this extra; it makes Next return the choice
        // instead of saving it.
        if(getIntent().getBooleanExtra("select",false)){
            isLive=true;
        }
        progressId=getIntent().getStringExtra("progressId");
        if(tUser!=null){
            tBaseFilter=tUser.getHomeType();
        }

        list=tSplashHelper.getHouseItems();
        // The stored type id is compared with each page's title and the first match wins; for
        // example, a match at index 2 gives location 2, marks that page selected, enables Next and
        // sets room to its styleKey plus a space.
        if(tBaseFilter!=null) {
            for (int i = 0; i < list.size(); i++) {
                if (tBaseFilter.getTypeId().equals(list.get(i).title)) {
                    list.get(i).selected = true;
                    location = i;
                    isEnable = true;
                    room = list.get(i).styleKey + " ";
                    break;
                }
            }
        }
    }


    @Override
    public void initView() {
        findView(R.id.backBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLoopViewPager = (LoopCentViewPager) findView(R.id.loopViewPager);
        selectBtn = (TextView) findView(R.id.nextBtn);
        selectBtn.setOnClickListener(this);
        // Starts enabled only when initData found a preselected type; after that selectOne and
        // selectEmpty switch it on and off.
        selectBtn.setEnabled(isEnable);
        mLoopViewPagerAdapter = new GuideLoopAdapter(list, mLoopViewPager);
        mLoopViewPagerAdapter.setSelectionListener(this);
        // Allows one selection at most; a further tap makes the adapter call selectFull.
        mLoopViewPagerAdapter.setMaxSelect(1);
        mLoopViewPager.setAdapter(mLoopViewPagerAdapter);
        mLoopViewPager.setPageMargin((int) context.getResources().getDimension(R.dimen.select_item_img_margin));
        // Keeps three pages alive on each side, so getPageView can usually return the neighbours
        // of the current page.
        mLoopViewPager.setOffscreenPageLimit(3);
        // Pager and adapter both start at location, so the preselected page is centred and the
        // adapter knows which page is current.
        mLoopViewPager.setCurrentItem(location);
        mLoopViewPagerAdapter.setCurrentPosition(location);
        mLoopViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(final int position) {
                mLoopViewPagerAdapter.setCurrentPosition(position);
                // getPageView can return null for a page that has not been built, hence the checks
                // below.
                View view = mLoopViewPager.getPageView(position - 1);
                final View viewRight = mLoopViewPager.getPageView(position + 1);
                // shrink the neighbouring pages around their centre
                if (view != null) {
                    ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5F);
                    ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5F);
                    ViewHelper.setScaleX(view, 0.7F);
                    ViewHelper.setScaleY(view, 0.7F);
                    Log.v("pager", "============setCurrentItem===============" + view);
                }
                if (viewRight != null) {
                    ViewHelper.setPivotX(viewRight, viewRight.getMeasuredWidth() * 0.5F);
                    ViewHelper.setPivotY(viewRight, viewRight.getMeasuredHeight() * 0.5F);
                    ViewHelper.setScaleX(viewRight, 0.7F);
                    ViewHelper.setScaleY(viewRight, 0.7F);
                }
            }
        });

        // Shown while the save request runs and dismissed by RoomSaveCallback on both success and
        // failure.
        progressBar = new ProgressDialog(context);
        progressBar.setMessage("保存中...");
        sTxt=(TextView)findView(R.id.stage_tips);
        bTxt=(TextView)findView(R.id.stage_name);
        if(isEnable){
            sTxt.setText("已选择户型：");
            bTxt.setText(room);
        }

    }

    @Override
    public void selectFull() {
        toast("最多只能选择1种户型哦");
    }

    @Override
    public void selectEmpty() {
        // Fires when the last selection is removed; it disables Next and restores the prompt text.
        selectBtn.setEnabled(false);
        sTxt.setText("请选择您家的户型：");
        bTxt.setText("家居户型");
    }

    @Override
    public void selectOne() {
        selectBtn.setEnabled(true);
    }

    @Override
    public void setCurrentItem(int index) {
        // Passing false jumps straight to the page without a smooth scroll.
        mLoopViewPager.setCurrentItem(index, false);
    }

    @Override
    public void selectOnclick() {
        sTxt.setText("已选择户型：");
        // Guards against an empty selection list before reading its first entry.
        if(mLoopViewPagerAdapter.getSelected().size()>0){
            bTxt.setText(((GuidePage) mLoopViewPagerAdapter.getSelected().get(0)).styleKey);
        }

    }

    public static void startStyleActivity(Context context, String progressId) {
        Intent intent = new Intent(context, TRoomActivity.class);
        intent.putExtra("progressId", progressId);
        context.startActivity(intent);
    }

    public static void  startStyleForResultActivity(Activity activity, int requestCode){
        Intent intent=new Intent(activity,TRoomActivity.class);
        intent.putExtra("select",true);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                onStatisticserEventValue("house_next");
                buttonOnclick();
                break;

            default:
                break;
        }

    }

    /**
     * 按钮点击跳转
     */
    private void buttonOnclick(){

        // Assumes the adapter holds at least one selection; Next is enabled only by a preselection
        // or by selectOne.
        if(tBaseFilter==null){
            tBaseFilter=new TBaseFilter();
        }
        // The type id comes from the page title, the same field initData matches against, so the
        // saved choice is found again next time.
        tBaseFilter.setTypeId(((GuidePage) mLoopViewPagerAdapter.getSelected().get(0)).title);
        tBaseFilter.setValue(((GuidePage) mLoopViewPagerAdapter.getSelected().get(0)).styleKey);
        if (isLive) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(RESULT_DATA, tBaseFilter);
            mIntent.putExtras(mBundle);
            // Returns the filter under RESULT_DATA and closes; nothing is sent to the server on
            // this path.
            setResult(RESULT_OK, mIntent);
            finish();
        }else{
            tUser.setHomeType(tBaseFilter);
            TLive live = new TLive();
            live.userId = tUser.getUserId();//用户id
            live.homeType = tUser.getHomeType();//户型
            // Copies up to two stored styles; with one style only style1 is set, and with none
            // both stay unset.
            if(tUser.getStyles().size()>0){
                live.style1=(TBaseFilter) tUser.getStyles().get(0);
            }
            if(tUser.getStyles().size()>1){
                live.style2=(TBaseFilter) tUser.getStyles().get(1);
            }

            if (!TextUtils.isEmpty(tUser.getLiveId())) {
                live.liveId = tUser.getLiveId();//家装参数id
            }
            live.progressId = progressId;//装修阶段
            // A progressId of "1" is stored as 1; a string that is not a number makes parseInt
            // throw NumberFormatException.
            tUser.setProgressId(Integer.parseInt(progressId));//装修阶段

            LiveRequestTask requestTask = new LiveRequestTask();
            requestTask.saveLive(live, new RoomSaveCallback(this,false));
            progressBar.show();
        }
    }


   /**
    * An inner class, so the callback can reach this activity's progressBar and progressId.
    */
   protected class RoomSaveCallback extends ActivityCallback<BaseActivity, TLiveResult> {
        public RoomSaveCallback(BaseSplashActivity splashActivity,boolean showDialog) {
            super(splashActivity,showDialog);
        }

        @Override
        public void onSuccess(TDataResult tDataResult) {
            super.onSuccess(tDataResult);
            UserAccountManager accountManager = CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext());
            // Stores the id from the server result as the account user's live id, then saves the
            // account before opening the main screen.
            accountManager.getUser().setLiveId(((TLiveResult)tDataResult.getData()).id);
            accountManager.setProgressId(progressId);
            accountManager.save();
            progressBar.dismiss();
            TMainActivity.start(context);
        }

        @Override
        public void onError(BaseActivity baseActivity, VolleyError error) {
            // Failures go through onAnswerFailure, so the progress bar is dismissed.
            onAnswerFailure((BaseSplashActivity) baseActivity,error);
        }

       public void onAnswerFailure(BaseSplashActivity supportActivity, VolleyError error) {
           // Runs the base error handling first, then closes the dialog opened in buttonOnclick.
           super.onError(supportActivity,error);
           progressBar.dismiss();
       }
    }

}
