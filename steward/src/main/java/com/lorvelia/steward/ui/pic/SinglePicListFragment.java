/*
 * Single-picture data source, created lazily as one static instance and shared by
 * SinglePicFragment, that sends paged requests through requestSender with the single-picture
 * filters.
 */
package com.lorvelia.steward.ui.pic;

import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.steward.util.PreferenceUtil;

import java.util.List;

public class SinglePicListFragment extends PicDataSource<TSinglePic> {

    private static SinglePicListFragment instance;

    public static SinglePicListFragment getInstance() {
        if (instance == null)
            instance = new SinglePicListFragment();
        return instance;
    }

    /**
     * Clears the collected flag only on the first item whose pid equals id; later items with the
     * same pid are left unchanged.
     */
    public void clearCollected(String id) {
        for (TSinglePic entity : getItems()) {
            if (entity.getPid().equals(id)) {
                entity.setIsCollection(0);
                break;
            }
        }
    }

    @Override
    protected void sendRequest(String filter, ResultCallback<List<TSinglePic>> resultCallback, String param, String style, String space, String color, int page) {
        // The base handling runs before the load request is sent, using the inherited pageIndex
        // and pageSize.
        super.sendRequest(filter, resultCallback, param, style, space, color, page);
        requestSender.loadSinglePics(filter, page, true, pageIndex, pageSize, param, style, space, color, resultCallback);
    }

    @Override
    protected int getRequestType() {
        // Returns 1 until PicMainFragment writes 0 under this key when the single side is shown.
        return PreferenceUtil.getInt("IS_FIRST_IN_SINGLE_PIC", 1);
    }

    public static void resetInstance() {
        // The next getInstance call then creates a new source.
        instance = null;
    }
}
