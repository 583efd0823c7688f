/*
 * Serves a fixed list of multi-picture sets, passed in by the caller, as a picture data source
 * with request type 0.
 */
package com.lorvelia.steward.ui.pic;

import com.lorvelia.api.entity.picture.TMultiPic;

import java.util.List;

/**
 * 多图数据源
 */
public class MultiPicStaticSource extends PicDataSource<TMultiPic> {

    private List<TMultiPic> picList;

    public MultiPicStaticSource(List<TMultiPic> picList) {
        this.picList = picList;
    }

    @Override
    public List<TMultiPic> getItems() {
        return picList;
    }

    @Override
    protected int getRequestType() {
        return 0;
    }

}
