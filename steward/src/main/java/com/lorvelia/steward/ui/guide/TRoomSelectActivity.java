/*
 * Lets the user pick one house type from a pager of cards built from GuideCatalog.houseIds, using
 * the same tap-to-bring-current, tap-again-to-select scheme as the decoration-stage screen. The
 * selection is held as SelectState tags on the check images in btnImgs. Style choices arrive in
 * the "style" string-array extra. The complete button maps the chosen card to a home-type filter
 * id and saves it with the two styles and a progress id of "0" through the account manager. It
 * then bumps the start count and opens TMainActivity, and back returns result code 2000.
 */
package com.lorvelia.steward.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.entity.UserFirstLunchSelectState;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

/**
 * Description 选择户型页 TRoomSelectActivity
 */
public class TRoomSelectActivity extends GuideAnimActivity implements View.OnClickListener {

    /**
     * 选择完毕按钮
     */
    private TextView completeBut;

    /**
     * 两边太过空旷 被 FrameLayout 挡住
     */
    private FrameLayout frameTxt;

    /** 装有 选中框 的容器 */
    private ArrayList<ImageView> btnImgs = new ArrayList<>();
    /** 装有 房屋图片 的容器 */
    private ArrayList<View> houseItems = new ArrayList<>();
    /** 填充 ViewPager */
    private ViewPagerAdapter mViewPageAdapter;
    /** 布局 Layout */
    private LayoutInflater mLayoutInflater;
    /** 户型 ViewPager 容器 */
    private ViewPager mViewPager;

    private Context mContext;

    /**
     * A default placeholder that initData replaces with the intent's array; the complete step
     * reads indexes 0 and 1.
     */
    private String[] style = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_select);
        mContext = getApplicationContext();
        getSupportActionBar().hide();
        // initView runs before initData here, which is harmless for style because style is read
        // only on the complete click.
        initView();
        initData();
    }


    @Override
    public void initData() {
        // getStringArrayExtra returns null when the extra is absent, and the complete step needs
        // at least two non-null entries.
        style = getIntent().getStringArrayExtra("style");
    }


    @Override
    public void initView() {
        mLayoutInflater = LayoutInflater.from(mContext);
        mViewPager = (ViewPager) findViewById(R.id.bedroom_viewpager);
        // Index i is both the image tag and the SelectState position, so a click on a card's image
        // reaches btnImgs.get(i); here the whole card image is the tap target.
        for (int i = 0; i < GuideCatalog.houseIds.length; i++) {
            View deItem = mLayoutInflater.inflate(R.layout.house_viewpager_item, null);
            ImageView imgHouse = (ImageView) deItem.findViewById(R.id.house_frame_img);
            imgHouse.setBackgroundResource(GuideCatalog.houseIds[i]);
            ImageView btnImg = (ImageView) deItem.findViewById(R.id.house_btn_img);

            imgHouse.setOnClickListener(this);
            imgHouse.setTag(i);

            btnImg.setTag(new SelectState(i, false));
            btnImgs.add(btnImg);

            houseItems.add(deItem);
        }

        mViewPageAdapter = new ViewPagerAdapter(houseItems);
        mViewPager.setAdapter(mViewPageAdapter);
        mViewPager.setOffscreenPageLimit(GuideCatalog.houseIds.length);

        int pageMargin = (int) context.getResources()
                .getDimension(R.dimen.room_select_margin);
        mViewPager.setPageMargin(pageMargin);


        completeBut = (TextView) findViewById(R.id.bedroom_but);
        completeBut.setOnClickListener(this);

        frameTxt = (FrameLayout) findViewById(R.id.frame_txt);
        frameTxt.startAnimation(txtAppearAnim);
    }

    private void finishActivity() {
        setResult(2000);
        finish();
    }

    private void setCompleteButEnable() {
        if (!completeBut.isEnabled()) {
            completeBut.setEnabled(true);
        }
    }

    /** 判断是否是当前选中项 */
    private boolean isCurrentItem(int currentPosition) {
        if (mViewPager.getCurrentItem() == currentPosition) {
            return true;
        } else {
            // A first tap on a non-current card only scrolls to it; for example, from page 1,
            // tapping card 2 moves to page 2 and selects nothing.
            mViewPager.setCurrentItem(currentPosition);
            return false;
        }
    }

    /** 设置选中按钮 */
    private void setSelectImg(View view) {
        setCompleteButEnable();
        SelectState currentState = (SelectState) view.getTag();
        int selectPosition = getSelectPosition();
        int currentPosition = currentState.getPosition();
        // Re-choosing the selected card changes nothing. Otherwise the previous check is cleared
        // and hidden before the new one is set and shown, so at most one is selected.
        if (currentPosition != selectPosition) {
            if (selectPosition != -1) {
                btnImgs.get(selectPosition).setTag(
                        new SelectState(selectPosition, false));
                btnImgs.get(selectPosition).setVisibility(View.INVISIBLE);
            }
            btnImgs.get(currentPosition).setTag(
                    new SelectState(currentPosition, true));
            btnImgs.get(currentPosition).setVisibility(View.VISIBLE);
        }
    }

    private int getSelectPosition() {
        for (int i = 0; i < btnImgs.size(); i++) {
            SelectState state = (SelectState) btnImgs.get(i).getTag();
            if (state.isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling and returns 2000.
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void registerAnimLister() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_frame_img:
                if (isCurrentItem((int) v.getTag())) {
                    setSelectImg(btnImgs.get((int) v.getTag()));
                }
                break;
            case R.id.bedroom_but:
                String id = "";
                // Keeps the type id of the last home-type filter whose value equals
                // GuideCatalog.getItem(3, …).value for the selected card; with no match the saved
                // house type falls back to "0".
                for (TBaseFilter base : mTFilterCollection.getHomeTypes()) {
                    if (base.getValue().equals(GuideCatalog.getItem(3,
                            GuideCatalog.houseIds[getSelectPosition()]).value)) {
                        id = base.getTypeId();
                    }
                }
                UserFirstLunchSelectState selectState = new UserFirstLunchSelectState();

                selectState.setHousTypeId(id.equals("") ? "0" : id);
                // An empty style string is saved as "0". Example: a style array of {"12", ""}
                // saves style1 "12" and style2 "0".
                selectState.setStyle1(style[0].equals("") ? "0" : style[0]);
                selectState.setStyle2(style[1].equals("") ? "0" : style[1]);
                selectState.setProgressId("0");
                // The state is saved before the start count is bumped and the main screen opens.
                CoreManager.getInstance().getUserAccountManager(getApplication()).saveSelectState(selectState);
                setStartCount(getStartCount() + 1);
                startActivity(new Intent(this,TMainActivity.class));
                break;
        }
    }
}
