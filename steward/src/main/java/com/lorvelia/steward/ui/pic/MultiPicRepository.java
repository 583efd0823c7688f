/*
 * Holds the loaded multi-picture sets as one shared instance for the picture screens. Each page of
 * sets from the network is stored in a map keyed by oldcid and also flattened into one list of
 * single pictures, each linked back to its set. sendRequest starts a load, appendResult merges the
 * result, and the mark methods clear the collection flag on stored entries. resetInstance drops
 * the instance, so the next getInstance starts empty.
 */
package com.lorvelia.steward.ui.pic;

import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiPicRepository extends PicDataSource<TMultiPic> {

    private HashMap<String, TMultiPic> multiPicMap = new HashMap<>();
    private List<TSinglePic> singlePics = new ArrayList<>();

    private static MultiPicRepository instance;

    /**
     * Created lazily on the first call and kept until resetInstance.
     */
    public static MultiPicRepository getInstance() {
        if (instance == null)
            instance = new MultiPicRepository();
        return instance;
    }

    /**
     * Clears the collection flag on the first single picture whose pid matches. If nothing
     * matches, the list is unchanged.
     */
    public void markSinglePicUncollected(String pid) {
        for (TSinglePic pic : singlePics) {
            if (pic.getPid().equals(pid)) {
                pic.setIsCollection(0);
                break;
            }
        }
    }

    public void markMultiPicUncollected(String oldcid) {
        if (multiPicMap != null && multiPicMap.get(oldcid) != null) {
            multiPicMap.get(oldcid).setIsCollection(0);
        }
    }

    /**
     * Returns the same list that appendResult fills, not a copy.
     */
    public List<TSinglePic> requestPage() {
        return singlePics;
    }


    public HashMap<String, TMultiPic> getMultiPicMap() {
        return multiPicMap;
    }

    @Override
    protected int getRequestType() {
        // Request type read from preferences; it is 1 when the key is not stored.
        return PreferenceUtil.getInt("IS_FIRST_IN_MULTI_PIC", 1);
    }

    @Override
    protected void sendRequest(String filterArea, final ResultCallback<List<TMultiPic>> resultCallback,
                               String filterType, String filterStyle, String filterAcreage, String filterOrder,
                               int requestType) {
        super.sendRequest(filterArea, resultCallback, filterType, filterStyle, filterAcreage, filterOrder, requestType);
        requestSender.loadMultiPics(
                filterArea,
                requestType,
                true,
                pageIndex,
                pageSize,
                filterType,
                filterStyle,
                filterAcreage,
                filterOrder,
                resultCallback);
    }

    @Override
    protected void appendResult(TDataResult<List<TMultiPic>> result) {
        super.appendResult(result);
        if (result == null || result.getData() == null) {
            return;
        }
        // Page one replaces earlier data instead of adding to it.
        if (pageIndex == 1) {
            singlePics.clear();
            multiPicMap.clear();
        }
        List<TMultiPic> list = result.getData();
        // Continues the running set index across pages. For example, with 10 sets already stored,
        // 3 new ones get indices 10, 11 and 12. A set whose oldcid is already in the map replaces
        // that entry.
        int size = multiPicMap.size();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCurrMultiIndex(size + i);
            multiPicMap.put(list.get(i).getOldcid(), list.get(i));
            List<TSinglePic> info = list.get(i).getInfo();
            if (info == null)
                continue;
            for (int j = 0; j < info.size(); j++) {
                // Each single picture gets a 1-based position in its set and the set's row count
                // as its total. parseInt throws NumberFormatException if getRows is not numeric.
                info.get(j).setIndex(j + 1);
                info.get(j).setTotalSize(Integer.parseInt(list.get(i).getRows()));
                info.get(j).setMultiTitle(list.get(i).getTitle());
                info.get(j).setCid(list.get(i).getOldcid());
                info.get(j).setMultiPic(list.get(i));
            }
            singlePics.addAll(info);
        }
    }


    public static void resetInstance() {
        instance = null;
    }
}
