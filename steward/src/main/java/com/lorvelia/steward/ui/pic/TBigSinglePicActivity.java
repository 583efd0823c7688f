package com.lorvelia.steward.ui.pic;

import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.ui.pic.b.PicActions;

import java.util.HashMap;
import java.util.List;

/**
 * 单图大图浏览：从单图列表点开，左右翻看列表中的图，翻到最后一张时加载下一页
 */
public class TBigSinglePicActivity extends BigPicActivity<TSinglePic> {

    @Override
    protected PicDataSource<TSinglePic> initPicHelper() {
        return SinglePicListFragment.getInstance();
    }

    @Override
    protected MorePicOptionPopup initOptionPopupWindow() {
        return new MorePicOptionPopup(this, true);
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
