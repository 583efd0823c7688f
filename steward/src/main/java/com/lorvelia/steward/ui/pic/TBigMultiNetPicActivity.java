package com.lorvelia.steward.ui.pic;

import com.lorvelia.api.entity.home.TMultiPicItem;

import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.ui.pic.b.PicActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页套图大图浏览：extras 中的 multiPic（一套图），只翻看这一套
 */
public class TBigMultiNetPicActivity extends BigPicActivity<TSinglePic> {

    private TMultiPicItem multiPic;
    private FixedSinglePicList picList;

    @Override
    protected PicDataSource<TSinglePic> initPicHelper() {
        // 翻页适配器先于数据源创建，所以这里只在第一次调用时取出这套图
        if (picList == null) {
            multiPic = (TMultiPicItem) getIntent().getSerializableExtra("multiPic");
            List<TSinglePic> pics = new ArrayList<>();
            for (Object pic : multiPic.getInfo()) {
                pics.add((TSinglePic) pic);
            }
            picList = new FixedSinglePicList(pics);
        }
        return picList;
    }

    /**
     * 只有这一套图，翻到最后一张时没有下一页可加载
     */
    @Override
    protected void doPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected MorePicOptionPopup initOptionPopupWindow() {
        return new MorePicOptionPopup(this, false);
    }

    @Override
    protected PicActions createOnPicActivityClickListener() {
        return new com.lorvelia.steward.ui.pic.b.MultiPicNetActions(this);
    }

    @Override
    protected int setCurrType() {
        return 4;
    }

    @Override
    protected List<TSinglePic> getSinglePics() {
        return initPicHelper().getItems();
    }

    @Override
    protected HashMap<String, TMultiPic> getMultiPics() {
        HashMap<String, TMultiPic> map = new HashMap<>();
        for (TSinglePic pic : initPicHelper().getItems()) {
            map.put(pic.getCid(), multiPic);
        }
        return map;
    }
}
