package com.lorvelia.steward.ui.pic.b;

/**
 * 大图浏览页上各项操作的统计与跳转，单图、套图、首页套图各有一种实现
 */
public interface PicActions {

    void onCollectCurrent();

    void onShareSingle();

    void onShareMulti();

    void onDownloadCurrent();

    void onFreeDesign();

    void onPageSelected();

    void onImageClick();

    void onBackClick();

    void onTagClick();

    void onCommentClick();

    void onLikeClick();

    void onDetailClick();

    void onMoreClick();

    void onCollectAll();
}
