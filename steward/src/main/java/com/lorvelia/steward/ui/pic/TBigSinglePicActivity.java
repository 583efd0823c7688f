package com.lorvelia.steward.ui.pic;

import android.view.View;

import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.adapter.GalleryPagerAdapter;
import com.lorvelia.steward.ui.pic.b.PicActions;
import com.lorvelia.wireless.to8to.R;

import java.util.HashMap;
import java.util.List;

/**
 * 单图大图浏览：从单图列表点开，左右翻看列表中的图，翻到最后一张时加载下一页
 */
public class TBigSinglePicActivity extends BasePicActivity<TSinglePic> {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pic_detail);
    }

    @Override
    protected PicDataSource<TSinglePic> initPicHelper() {
        return SinglePicListFragment.getInstance();
    }

    @Override
    protected MorePicOptionPopup initOptionPopupWindow() {
        return new MorePicOptionPopup(this, true);
    }

    @Override
    public GalleryPagerAdapter.OnPicClickListener createOnImgClickListener() {
        return new GalleryPagerAdapter.OnPicClickListener() {
            @Override
            public void onPicClick() {
                // 点图片显示或隐藏顶部栏和报价按钮
                int visibility = actionBarTop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                actionBarTop.setVisibility(visibility);
                designLayout.setVisibility(visibility);
            }
        };
    }

    @Override
    protected PicActions createOnPicActivityClickListener() {
        return new com.lorvelia.steward.ui.pic.b.SinglePicActions(this);
    }

    @Override
    protected int setCurrType() {
        return 1;
    }

    @Override
    protected List<TSinglePic> getSinglePics() {
        return SinglePicListFragment.getInstance().getItems();
    }

    @Override
    protected HashMap<String, TMultiPic> getMultiPics() {
        return null;
    }
}
