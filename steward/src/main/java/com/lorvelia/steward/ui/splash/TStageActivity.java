/*
 * Lets the user pick one renovation stage from a centred, swipeable pager and then opens the style
 * screen. initData reads the saved progress id from tUser, marks the page whose title matches it
 * and sets location, isEnable and the stage label. initView then builds GuidePagerAdapter2 from
 * that same list, moves the pager to location and shows the label. The adapter reports selection
 * changes through selectEmpty and selectOne, which turn the next button off and on. Pressing next
 * parses the selected title into the user's progress id and passes that title to TStyleActivity.
 */
package com.lorvelia.steward.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.lorvelia.loopviewpager.CenViewPager;
import com.lorvelia.steward.adapter.GuidePagerAdapter2;
import com.lorvelia.steward.ui.guide.GuidePage;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 阶段选择界面
 *
 */
public class TStageActivity extends BaseSplashActivity implements View.OnClickListener, GuidePagerAdapter2.SelectionListener{
    private CenViewPager mViewPager;

    private TextView selectBtn;

    private GuidePagerAdapter2 mTStageViewPagerAdapter;

    /**
     * Index of the page last shown. It starts at location and is copied into the adapter with
     * setSelectedIndex.
     */
    private int currentPage;

    private List<GuidePage> list;

    /**
     * Stays 0 when there is no user, so initData preselects nothing.
     */
    private int  currentProId;

    private TextView sTxt,bTxt;

    /**
     * Index of the preselected page. It stays 0 when no saved stage matches, so the pager then
     * opens on the first page.
     */
    private int location;

    /**
     * Label for the preselected stage, which is its styleKey plus a trailing space.
     */
    private String stage="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage);
        // initData must run first, because initView builds the adapter from list and reads
        // isEnable and location.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        iEvent.onEvent("1_20250_2_10005");
    }

    @Override
    public void onBackPressed() {
        // Result code 2000 tells the caller, started with request code 1000, that the user backed
        // out.
        setResult(2000,new Intent());
        super.onBackPressed();
    }

    @Override
    public void initData() {
        if(tUser!=null){
            // A progress id of 0 means no stage is saved, so the preselect loop is skipped.
            currentProId=tUser.getProgressId();
        }
        list=tSplashHelper.getStageItems();
        // Titles are compared as strings. For example, progress id 3 matches the page titled "3".
        if(currentProId!=0) {
            for(int i=0;i<list.size();i++){
                if(String.valueOf(currentProId).equals(list.get(i).title)){
                    list.get(i).selected=true;
                    location=i;
                    isEnable=true;
                    stage=list.get(i).styleKey+" ";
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
        mViewPager = (CenViewPager) findView(R.id.stageViewPager);
        selectBtn = (TextView) findView(R.id.nextBtn);
        selectBtn.setOnClickListener(this);
        // Next starts enabled only when initData matched a saved stage to a page.
        selectBtn.setEnabled(isEnable);
        mTStageViewPagerAdapter = new GuidePagerAdapter2(list,mViewPager);
        // Only one stage can be selected.
        mTStageViewPagerAdapter.setMaxSelected(1);
        mTStageViewPagerAdapter.setListener(this);
        mViewPager.setAdapter(mTStageViewPagerAdapter);
        mViewPager.setPageMargin((int) context.getResources().getDimension(
                R.dimen.select_item_img_margin));
        // Keeps three pages attached on each side, so the neighbours scaled in onPageSelected
        // usually exist.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(location);
        currentPage = location;
        // The adapter is told the starting index so its selection matches the page shown.
        mTStageViewPagerAdapter.setSelectedIndex(currentPage);

        sTxt=(TextView)findView(R.id.stage_tips);
        bTxt=(TextView)findView(R.id.stage_name);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Keeps the adapter's selected index in step with each swipe.
                currentPage = position;
                mTStageViewPagerAdapter.setSelectedIndex(currentPage);
                View view = mViewPager.getPageView(position - 1);
                final View viewRight = mViewPager.getPageView(position + 1);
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

        // With no preselection the labels keep their layout text until the adapter calls
        // selectEmpty or selectOne.
        if(isEnable){
            sTxt.setText("已选择装修阶段：");
            bTxt.setText(stage);
        }
    }

    /**
     * 按钮跳转
     */
    public static void startStageActivity(Activity activity){
        // Started for a result, so the caller's onActivityResult sees request code 1000, with
        // result 2000 when the user goes back.
        activity.startActivityForResult(new Intent(activity,TStageActivity.class), 1000);
    }

    /**
     * Nothing is shown when a second stage is picked.
     */
    public void selectFull() {
    }

    @Override
    public void selectEmpty() {
        // Disabling next when nothing is selected keeps onClick from calling get(0) on an empty
        // selection.
        selectBtn.setEnabled(false);
        sTxt.setText("请选择您的装修阶段");
        bTxt.setText("装修阶段");
    }

    @Override
    public void selectOne() {
        selectBtn.setEnabled(true);
        sTxt.setText("已选择装修阶段：");
        // Called with at least one selection, so get(0) is present.
        bTxt.setText(((GuidePage) mTStageViewPagerAdapter.getSelected().get(0)).styleKey);
    }

    @Override
    public void setCurrentItem(int index) {
        // Jumps straight to the page without a smooth scroll.
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                onStatisticserEventValue("stage_next");
                // The selected title must be numeric for parseInt. The same title is passed on as
                // the next screen's progressId.
                tUser.setProgressId(Integer.parseInt(((GuidePage) mTStageViewPagerAdapter
                        .getSelected().get(0)).title));
                // The selected title is passed as a string, so TStyleActivity receives the same
                // value that was just parsed into the user's progress id.
                TStyleActivity.startStyleActivity(this, ((GuidePage) mTStageViewPagerAdapter
                        .getSelected().get(0)).title);
                break;

            default:
                break;
        }
    }

}
