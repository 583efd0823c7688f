/*
 * Serves a list supplied by the caller as a picture data source, returning that same list as its
 * items and request type 0.
 */
package com.lorvelia.steward.ui.pic;

import com.lorvelia.api.entity.picture.TSinglePic;

import java.util.List;

public class FixedSinglePicList extends PicDataSource<TSinglePic> {
    private List<TSinglePic> pics;

    public FixedSinglePicList(List<TSinglePic> pics) {
        this.pics = pics;
    }

    @Override
    public List<TSinglePic> getItems() {
        return pics;
    }

    @Override
    protected int getRequestType() {
        return 0;
    }
}
