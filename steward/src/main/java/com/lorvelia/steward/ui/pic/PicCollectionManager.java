/*
 * Keeps in-memory collected flags for single pictures, keyed by pid, and for picture sets, keyed
 * by oldcid, in front of two CollectManager stores. A load goes to a store only for ids not yet
 * cached, and each store's listener writes the result back, with state 1 meaning collected. Add
 * and remove write to the store and then update the cache; adding or removing a set also saves or
 * deletes its info through PicDbHelper. Until an id's state arrives, it reads as not collected.
 */
package com.lorvelia.steward.ui.pic;

import android.content.Context;
import android.text.TextUtils;

import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.core.CollectManager;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.db.PicDbHelper;
import com.lorvelia.steward.db.PicTableDao;

import java.util.HashMap;
import java.util.Map;

public class PicCollectionManager {
    private CollectManager singleStateStore;
    private CollectManager multiStateStore;
    private Context context;
    private PicDbHelper picDbHelper;
    private PicTableDao picTableDao;

    /**
     * Cache of known states; a missing key means not yet loaded, and the isX methods read it as
     * false.
     */
    private Map<String, Boolean> singleStates;
    private Map<String, Boolean> multiStates;

    public PicCollectionManager(Context context) {
        picDbHelper = new PicDbHelper(context);
        picTableDao = new PicTableDao(context);
        singleStateStore = new CollectManager(context, 1);
        multiStateStore = new CollectManager(context, 2);
        singleStateStore.setStateListener(new CollectManager.PicStateListener() {
            @Override
            public void onStateLoaded(String id, int state) {
                // Any state other than 1 is cached as false.
                singleStates.put(id, state == 1);
            }
        });
        multiStateStore.setStateListener(new CollectManager.PicStateListener() {
            @Override
            public void onStateLoaded(String id, int state) {
                multiStates.put(id, state == 1);
            }
        });
        singleStates = new HashMap<String, Boolean>();
        multiStates = new HashMap<String, Boolean>();
        this.context = context;
    }

    public void loadSingleState(String id) {
        // Only the presence of the key decides, not its value, so an id already cached as false is
        // not queried again.
        if (!singleStates.containsKey(id)) {
            singleStateStore.queryState(context, id);
        }
    }

    public void loadMultiState(String id) {
        if (!multiStates.containsKey(id)) {
            multiStateStore.queryState(context, id);
        }
    }


    public boolean isSingleCollected(TSinglePic pic) {
        // An unknown pid returns false, so toggleSingleCollection on a picture whose state never
        // loaded adds it.
        return singleStates.containsKey(pic.getPid()) ? singleStates.get(pic.getPid()) : false;
    }

    public boolean isMultiCollected(TMultiPic pic) {
        return multiStates.containsKey(pic.getOldcid()) ? multiStates.get(pic.getOldcid()) : false;
    }

    public void toggleSingleCollection(TSinglePic pic) {
        if (!isSingleCollected(pic)) {
            addSingleCollection(pic);
        } else {
            removeSingleCollection(pic);
        }
    }

    public void toggleMultiCollection(TMultiPic pic) {
        if (!isMultiCollected(pic)) {
            addMultiCollection(pic);
        } else {
            removeMultiCollection(pic);
        }
    }

    public void addSingleCollection(TSinglePic pic) {
        try {
            // The store receives the copy from copySelf, while removal passes the picture itself.
            // The cache turns true only when a user id is present, so with no user the store is
            // updated but isSingleCollected stays false; any exception is printed and the cache is
            // left as it was.
            singleStateStore.updateCollection(pic.getPid(),pic.copySelf(),1);
            if (!TextUtils.isEmpty(CoreManager.getInstance().getUserAccountManager(context).getUserId()))
                singleStates.put(pic.getPid(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeSingleCollection(TSinglePic pic) {
        singleStateStore.updateCollection(pic.getPid(),pic,0);
        // Unlike adding, removal marks the cache false whether or not a user id exists, and
        // nothing here catches exceptions.
        singleStates.put(pic.getPid(), false);
    }

    public void addMultiCollection(TMultiPic pic) {
        try {
            // The set's info is saved before the store update; if either call throws, the cache is
            // not changed, though a save that already ran is kept.
            picDbHelper.saveALL(pic.getInfo());
            multiStateStore.updateCollection(pic.getOldcid(), pic, 1);

            if (!TextUtils.isEmpty(CoreManager.getInstance().getUserAccountManager(context).getUserId()))
                multiStates.put(pic.getOldcid(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeMultiCollection(TMultiPic pic) {
        // Deletes saved rows whose multiPic_id matches oldcid, the same key used by the cache and
        // the store.
        picDbHelper.deleteListById("multiPic_id", pic.getOldcid());
        multiStateStore.updateCollection(pic.getOldcid(), pic, 0);
        multiStates.put(pic.getOldcid(), false);
    }
}
