/*
 * Lets the user pick one decoration stage from a pager of cards built from
 * GuideCatalog.prepareIds. Each card's state is a SelectState tag on its select image, and
 * selectImgs holds these images at the card's index. Tapping a card's button first makes that card
 * current; only a tap on the card that is already current selects it and clears any earlier
 * choice. The complete button maps the chosen card to a progress filter type id, bumps the start
 * count and opens TMainActivity, and back returns result code 2000.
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
import com.lorvelia.steward.entity.UserFirstLunchSelectState;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

/**
 * Description 装修阶段选择界面 TDecoratedActivity
 */
public class TDecoratedActivity extends GuideAnimActivity implements
        View.OnClickListener {
    /** 完成按钮 */
    private TextView completeBut;
    /** 装修阶段 ViewPager 容器 */
    private ViewPager mViewPager;
    /** 选中按钮 */
    private ArrayList<ImageView> selectImgs = new ArrayList<ImageView>();
    /** ViewPager 装有Item */
    private ArrayList<View> phaseViews = new ArrayList<View>();
    private ViewPagerAdapter mViewPageAdapter;
    /** 布局 Layout */
    private LayoutInflater mLayoutInflater;

    private FrameLayout frameTxt;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorated);
        mContext = getApplicationContext();
        actionBar.hide();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        completeBut = (TextView) findViewById(R.id.is_decorate_but);
        completeBut.setOnClickListener(this);

        frameTxt = (FrameLayout) findViewById(R.id.frame_txt);
        frameTxt.startAnimation(txtAppearAnim);

        mViewPager = (ViewPager) findViewById(R.id.decorate_viewpager);
        mLayoutInflater = LayoutInflater.from(mContext);

        // The loop index i becomes the button tag, the SelectState position and the index in both
        // lists; these must stay equal for onClick and setSelectImg to reach the right card.
        View[] deItem = new View[GuideCatalog.prepareIds.length];
        for (int i = 0; i < GuideCatalog.prepareIds.length; i++) {
            deItem[i] = mLayoutInflater.inflate(R.layout.phase_viewpager_item, null);

            ImageView frameImg = (ImageView) deItem[i]
                    .findViewById(R.id.viewpager_frame_img);
            frameImg.setBackgroundResource(GuideCatalog.prepareIds[i]);

            ImageView selectImg = (ImageView) deItem[i]
                    .findViewById(R.id.viewpager_select_img);

            ImageView btnImg = (ImageView) deItem[i].findViewById(R.id.viewpager_btn_img);
            btnImg.setTag(i);

            SelectState state = new SelectState();
            state.setPosition(i);
            state.setSelected(false);
            selectImg.setTag(state);

            btnImg.setOnClickListener(this);

            selectImgs.add(selectImg);

            phaseViews.add(deItem[i]);
        }

        mViewPageAdapter = new ViewPagerAdapter(phaseViews);
        mViewPager.setAdapter(mViewPageAdapter);
        // With the limit equal to the card count, every card stays in the pager's off-screen range
        // instead of being released while swiping.
        mViewPager.setOffscreenPageLimit(phaseViews.size());

        int pageMargin = (int) context.getResources().getDimension(
                R.dimen.decorate_margin);
        mViewPager.setPageMargin(pageMargin);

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
        // This has a side effect. When the tapped card is not current, it scrolls the pager there
        // and returns false. Example: on page 0, tapping card 1's button moves to page 1, and a
        // second tap selects it.
        if (mViewPager.getCurrentItem() == currentPosition) {
            return true;
        } else {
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
        // Fresh SelectState objects replace the tags instead of being mutated. Example: with card
        // 2 selected, choosing card 4 marks 2 unselected and hides it, then marks 4 selected and
        // shows it. Choosing card 2 again changes nothing, so at most one card is selected.
        if (currentPosition != selectPosition) {
            if (selectPosition != -1) {
                selectImgs.get(selectPosition).setTag(
                        new SelectState(selectPosition, false));
                selectImgs.get(selectPosition).setVisibility(View.INVISIBLE);
            }
            selectImgs.get(currentPosition).setTag(
                    new SelectState(currentPosition, true));
            selectImgs.get(currentPosition).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A linear scan of the tags that returns the first selected index, or -1 when nothing has been
     * chosen.
     */
    private int getSelectPosition() {
        for (int i = 0; i < selectImgs.size(); i++) {
            SelectState state = (SelectState) selectImgs.get(i).getTag();
            if (state.isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so the caller receives the code set in
        // finishActivity.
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
            case R.id.viewpager_btn_img:
                if (isCurrentItem((int) v.getTag())) {
                    setSelectImg(selectImgs.get((int) v.getTag()));
                }
                break;
            case R.id.is_decorate_but:
                String id = "";
                // Keeps the type id of the last progress filter whose value equals
                // GuideCatalog.getItem(2, …).value for the selected card. Indexing prepareIds
                // needs a selection, and setSelectImg makes one whenever it enables this button.
                for (TBaseFilter base : mTFilterCollection.getProgress()) {
                    if (base.getValue().equals(
                            GuideCatalog.getItem(2,
                                    GuideCatalog.prepareIds[getSelectPosition()]).value)) {
                        id = base.getTypeId();
                    }
                }
                // House type and both styles are fixed at "0", and the progress id falls back to
                // "0" when no filter matched.
                UserFirstLunchSelectState 临时为了配合接口没有做任何选择 = new UserFirstLunchSelectState();
                临时为了配合接口没有做任何选择.setHousTypeId("0");
                临时为了配合接口没有做任何选择.setStyle1("0");
                临时为了配合接口没有做任何选择.setStyle2("0");
                setStartCount(getStartCount() + 1);
                临时为了配合接口没有做任何选择.setProgressId(id.equals("") ? "0" : id);
                startActivity(new Intent(this,TMainActivity.class));
                break;
        }
    }
}
