package com.lorvelia.steward.ui.pic;

import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.ui.pic.b.PicActions;

import java.util.HashMap;
import java.util.List;

/**
 * 套图大图浏览：从套图列表点开，依次翻看各套图中的图，翻到最后一张时加载下一页
 */
public class TBigMultiPicActivity extends BigPicActivity<TMultiPic> {

    /**
     * 列表传来套图的序号（index）和图在套中的序号（picPosition），翻页用各套图依次连成的序号
     */
    @Override
    public void initData() {
        super.initData();
        List<TMultiPic> sets = MultiPicRepository.getInstance().getItems();
        int position = getIntent().getIntExtra("picPosition", 0);
        for (int i = 0; i < getIntent().getIntExtra("index", 0) && i < sets.size(); i++) {
            position += sets.get(i).getInfo().size();
        }
        currIndex = position;
    }

    @Override
    protected PicDataSource<TMultiPic> initPicHelper() {
        return MultiPicRepository.getInstance();
    }

    @Override
    protected MorePicOptionPopup initOptionPopupWindow() {
        return new MorePicOptionPopup(this, false);
    }

    @Override
    protected PicActions createOnPicActivityClickListener() {
        return new com.lorvelia.steward.ui.pic.b.MultiPicActions(this);
    }

    @Override
    protected int setCurrType() {
        return 3;
    }

    @Override
    protected List<TSinglePic> getSinglePics() {
        return MultiPicRepository.getInstance().requestPage();
    }

    @Override
    protected HashMap<String, TMultiPic> getMultiPics() {
        return MultiPicRepository.getInstance().getMultiPicMap();
    }
}
