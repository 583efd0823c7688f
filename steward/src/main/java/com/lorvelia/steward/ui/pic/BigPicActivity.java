package com.lorvelia.steward.ui.pic;

import android.view.View;

import com.lorvelia.steward.adapter.GalleryPagerAdapter;
import com.lorvelia.wireless.to8to.R;

/**
 * 大图浏览页（单图、套图、首页套图）：同一布局，点图片显示或隐藏顶部栏和报价按钮
 */
public abstract class BigPicActivity<T> extends BasePicActivity<T> {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pic_detail);
    }

    @Override
    public GalleryPagerAdapter.OnPicClickListener createOnImgClickListener() {
        return new GalleryPagerAdapter.OnPicClickListener() {
            @Override
            public void onPicClick() {
                int visibility = actionBarTop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                actionBarTop.setVisibility(visibility);
                designLayout.setVisibility(visibility);
            }
        };
    }
}
