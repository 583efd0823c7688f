/*
 * Holds one locale's detail and the logic its detail screens share: binding the price, location
 * and company rows, deleting diaries on the server or from the local cache, and merging locally
 * cached diaries into the fetched list. Most methods read the detail object and several change it,
 * so it must be set through the constructor or setLocaleDetail before they run. The local diary
 * store comes from the core manager singleton. diaryJsonMap links each cached diary, by creation
 * time, to the detail entry built from it: mergeDiaries fills it and deleteDiaryLocal uses it.
 */
package com.lorvelia.steward.ui.locale;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lorvelia.api.LocaleApi;
import com.lorvelia.api.entity.locale.TDiaryDetail;
import com.lorvelia.api.entity.locale.TLocale;
import com.lorvelia.api.entity.locale.TLocaleDetail;
import com.lorvelia.api.entity.locale.TPic;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.api.network.ResponseListener;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.clickstream.ClickStream;
import com.lorvelia.steward.adapter.DataAdapter;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.DiaryStore;
import com.lorvelia.steward.dialog.ProgressHandler;
import com.lorvelia.steward.entity.TDiaryJson;
import com.lorvelia.steward.entity.TPicAnimInfo;
import com.lorvelia.steward.ui.diary.DiaryConverter;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.ToastUtil;
import com.lorvelia.wireless.to8to.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 日记逻辑共用类
 */

public class LocaleDetailPresenter {

    /**
     * Lets the caller reload its screen after a diary is deleted.
     */
    public interface RefreshCallback {

        void refreshData();

    }

    public TLocaleDetail localeDetail;
    public DiaryStore<TDiaryJson, TDiaryDetail> diaryStore;
    public boolean owner;//业主
    /**
     * Keyed by each cached diary's creation time. Filled in mergeDiaries and pruned in
     * deleteDiaryLocal.
     */
    public Map<Long, TDiaryJson> diaryJsonMap = new HashMap<>();
    public Context context;
    public LocaleEventTracker tracker;

    public LocaleDetailPresenter(TLocaleDetail localeDetail,
                                 ClickStream clickStream,
                                 boolean owner,
                                 Activity activity,
                                 int modeSpecial) {
        // A null detail leaves the field null, so callers must call setLocaleDetail before
        // anything that reads it.
        if (localeDetail != null) {
            this.localeDetail = localeDetail;
        }
        // A modeSpecial of 0 lets the tracker choose owner or guest mode from the owner flag.
        tracker = new LocaleEventTracker(owner, modeSpecial);
        diaryStore = CoreManager.getInstance().getDiaryStore();
        context = activity;
        this.owner = owner;
    }

    public TLocaleDetail getLocaleDetail() {
        return localeDetail;
    }

    public void setLocaleDetail(TLocaleDetail localeDetail) {
        this.localeDetail = localeDetail;
    }

    public void showDiaries(List<TDiaryDetail> diaries, boolean needOpen) {
        DiaryTextFormatter.prepareDiaries(diaries, needOpen);
    }

    public void reset() {

    }

    /**
     * 价格显示
     */
    public void showPrice(TextView tv) {
        // For example, a product price of "15000" is formatted to "1.5万/" before it reaches the
        // text builder.
        tv.setText(DiaryTextFormatter.buildPriceText(localeDetail, formatPrice(localeDetail.getProductPrice())));
    }


    public void bindLocationViews(View communityRow, View companyRow, View productRow
            , TextView community, TextView company, TextView price) {
        //小区：定位视图
        if (TextUtils.isEmpty(localeDetail.getCommunityName())) {
            communityRow.setVisibility(View.GONE);
        } else {
            communityRow.setVisibility(View.VISIBLE);
            // Without a latitude, the row's left marker is also hidden.
            if (!"".equals(localeDetail.getLatitude()) && localeDetail.getLatitude() != null) {
                communityRow.setClickable(false);
            } else {
                communityRow.setClickable(false);
                communityRow.findViewById(R.id.community_left).setVisibility(View.GONE);

            }
            community.setText(localeDetail.getCityName() + " " + localeDetail.getCommunityName());
        }

        //公司
        if (TextUtils.isEmpty(localeDetail.getCompanyName())) {
            companyRow.setVisibility(View.GONE);
        } else {
            company.setText("" + localeDetail.getCompanyName());
            // The company row is clickable, with its left marker visible, only for a non-null id
            // other than "" and "0". Otherwise the marker is made INVISIBLE, so it still takes up
            // its space in the layout.
            if (!"".equals(localeDetail.getCompanyId())
                    && localeDetail.getCompanyId() != null&&!"0".equals(localeDetail.getCompanyId())) {
                companyRow.findViewById(R.id.company_left).setVisibility(View.VISIBLE);
                companyRow.setClickable(true);
            } else {
                companyRow.findViewById(R.id.company_left).setVisibility(View.INVISIBLE);
                companyRow.setClickable(false);
            }
        }
        //产品
        if (!"0".equals(localeDetail.getProductNumber()) && localeDetail.getProductPrice() != null) {
            DiaryTextFormatter.showProduct(localeDetail, price);
        }
    }


    /**
     * Asks for confirmation, then deletes the diary on the server. On success it hides the
     * progress, shows the server's message, drops the matching diary from the given list, notifies
     * the list callback, fully refreshes the adapter and finally asks the screen to reload. A
     * cached result or a network error only hides the progress and leaves the list unchanged.
     */
    public void deleteDiaryById(final String id, final TLocaleDetailActivity activity,
                                final ProgressHandler progressHandler,
                                final DiaryListCallback diaryListCallback,
                                final List<TDiaryDetail> diaries, final Object adapter,
                                final RefreshCallback refreshCallback) {

        AppUtils.showConfirmDialog(activity, "删除后不可恢复，确定删除吗?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        progressHandler.showProgress("正在删除");
                        CoreManager.getInstance().getClickStream().onEvent("3001225_7_11_16");
                        ResponseListener resultCallback = new ResponseListener() {
                            @Override
                            public void onResponse(Object data) {
                                handleResult((TDataResult<String>) data);
                            }

                            @Override
                            public void onCacheResult(TDataResult result) {
                                if (activity != null) {
                                    progressHandler.hideProgress();
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                if (activity != null) {
                                    progressHandler.hideProgress();
                                }
                            }

                            private void handleResult(TDataResult<String> result) {
                                if (activity != null) {
                                    progressHandler.hideProgress();
                                    ToastUtil.show("" + result.getData());
                                    // Stops at the first match, so a duplicate id leaves any later
                                    // copies in the list.
                                    for (int i = 0; i < diaries.size(); i++) {
                                        if (id.equals(diaries.get(i).getId())) {
                                            diaries.remove(i);
                                            break;
                                        }
                                    }

                                    //刷新UI
                                    diaryListCallback.onDiariesChanged(diaries);
                                    notifyAdapterRemoved(adapter);

                                    // Waits for one default item-removal animation before
                                    // refreshing the top image position, so the refresh happens
                                    // after the removed row's animation would have ended.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.refreshTopImagePosition();
                                        }
                                    }, new DefaultItemAnimator().getRemoveDuration());
                                    refreshCallback.refreshData();
                                }
                            }
                        };

                        new LocaleApi().deleteDiary(id, CoreManager.getInstance().getUserAccountManager(activity).getUserId(), resultCallback);
                    }
                });

    }

    /**
     * A RecyclerView adapter or a DataAdapter gets a full refresh, since the removed index is not
     * known here.
     */
    public void notifyAdapterRemoved(Object adapter) {
        // Any other object, including null, is left alone.
        if (adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
        }
        if (adapter instanceof DataAdapter) {
            ((DataAdapter) adapter).notifyDataSetChanged();
        }
    }


    /**
     * Deletes a diary locally, with no server call. After confirmation it removes the cached copy
     * whose creation time equals the diary's tag time. It then drops the diary from both the given
     * list and the detail's own list, because these can be separate lists.
     */
    public void deleteDiaryLocal(final TDiaryDetail diary, final List<TDiaryDetail> diaryList,
                                 final RecyclerView.Adapter adapter, final RefreshCallback refreshCallback) {

        AppUtils.showConfirmDialog(context, "删除后不可恢复，确定删除吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (Long time : diaryJsonMap.keySet()) {
                    if (diaryJsonMap.get(time).getCreateTime() == diary.getTagTime()) {
                        diaryStore.delete(diaryJsonMap.get(time));
                        // Breaking right after removing the key stops iteration over a key set
                        // that was just changed, which would otherwise throw
                        // ConcurrentModificationException.
                        diaryJsonMap.remove(time);
                        break;
                    }
                }
                diaryList.remove(diary);
                localeDetail.getDiaryList().remove(diary);
                adapter.notifyDataSetChanged();
                refreshCallback.refreshData();
            }
        });


    }


    /**
     * 来自用户的信息填充
     */
    public void fillFromUser(TUser user) {
        localeDetail.setCompanyName(user.getCompany().getValue());
        localeDetail.setCompanyId(user.getCompany().getTypeId());
        localeDetail.setCommunityId(user.getCommunity().getTypeId());
        localeDetail.setCommunityName(user.getCommunity().getValue());
        localeDetail.setHouseName(user.getHomeType().getValue());
        // The area is turned into text by string concatenation.
        localeDetail.setArea("" + user.getArea());
        localeDetail.setLatitude(user.getCommunityLatitude());
        localeDetail.setLongitude(user.getCommunityLongitude());
    }

    /**
     * Builds a summary entry from the current detail. With no detail it returns a blank TLocale
     * rather than null.
     */
    public TLocale createLocale() {
        TLocale locale = new TLocale();
        if (localeDetail == null)
            return locale;
        Log.e("debug>>>>", "---TLocaleDetailService---createLocale---localeDetail---");
        locale.setCoverPhoto(localeDetail.getCoverImage());
        locale.setViewNum(localeDetail.getViewNumber());
        locale.setCommentNum(localeDetail.getCommentNumber());
        locale.setStyleString(localeDetail.getStyleString());
        locale.setHouseType(localeDetail.getHouseType());
        locale.setDiaryNum(localeDetail.getDiaryNumber());
        locale.setLocalid(localeDetail.getId());
        locale.setOwnerName(localeDetail.getOwnerName());
        locale.setArea(localeDetail.getArea());
        locale.setCommunityName(localeDetail.getCommunityName());
        locale.setName(localeDetail.getName());
        locale.setCityName(localeDetail.getCityName());
        locale.setDiaryNum(localeDetail.getDiaryNumber());
        locale.setHouseTypeName(localeDetail.getHouseName());
        locale.setNewImages(localeDetail.getNewDiaryimg());
        // The first diary's content becomes the title. An empty list gives a single space.
        if (localeDetail.getDiaryList().size() != 0) {
            locale.setNewTitle(localeDetail.getDiaryList().get(0).getContent());
        } else {
            locale.setNewTitle(" ");
        }
        locale.setOwnerPhoto(localeDetail.getOwnerHead());
        // Copies up to three new diary images, one per slot. A null array, or fewer images, leaves
        // the remaining slots unset.
        String[] temp = localeDetail.getNewDiaryimg();
        if (temp != null) {
            if (temp.length > 0)
                locale.setNewPic1(localeDetail.getNewDiaryimg()[0]);
            if (temp.length > 1)
                locale.setNewPic2(localeDetail.getNewDiaryimg()[1]);
            if (temp.length > 2)
                locale.setNewPic3(localeDetail.getNewDiaryimg()[2]);
        }

        return locale;
    }

    /**
     * 根据图片的尺寸和容器的大小计算图片位于容器窗口的裁切尺寸
     */
    public static int[] computePicSize(View container, TPic pic) {
        // Keeps one of the last two location values and derives the other from the picture's
        // aspect ratio, using integer division. A wider-than-tall picture recomputes index 2 from
        // index 3; a square or taller one recomputes index 3 from index 2. For example, "1200*800"
        // with locs[3] = 300 gives locs[2] = 1200 * 300 / 800 = 450, and "600*900" with locs[2] =
        // 200 gives locs[3] = 900 * 200 / 600 = 300. Without a "w*h" size the location is returned
        // unchanged, and non-numeric parts throw NumberFormatException.
        int[] locs = AppUtils.getViewLocation(container);
        String size = pic.getSize();
        if (size != null && size.contains("*")) {
            String[] wh = size.split("\\*");
            int w = Integer.parseInt(wh[0]);
            int h = Integer.parseInt(wh[1]);
            if (w > h) {
                locs[2] = w * locs[3] / h;
            } else {
                locs[3] = h * locs[2] / w;
            }
        }
        return locs;
    }

    /**
     * 创建图片动画信息对象
     */
    public static TPicAnimInfo buildPicAnimInfo(View container, TPic pic) {
        TPicAnimInfo animInfo = new TPicAnimInfo(container.getContext());
        animInfo.setLocations(AppUtils.getViewLocation(container));

        String size = pic.getSize();
        // The ratio is set only when the size has the "w*h" form. Otherwise the info carries the
        // container location alone.
        if (size != null && size.contains("*")) {
            String[] wh = size.split("\\*");
            animInfo.setPicRatio(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        }
        return animInfo;
    }


    public String formatPrice(String salePrice) {
        // Returns "" for null, empty or non-positive prices. From 1000 upward the value is shown
        // in units of ten thousand with one decimal, so "15000" gives "1.5万/" and "1000" gives
        // "0.1万/". Below 1000 the float is printed directly, so "500" gives "500.0元/". Text that
        // is not a number throws NumberFormatException.
        if (salePrice == null || "".equals(salePrice))
            salePrice = "";
        if (salePrice != null && salePrice.length() > 0) {
            float price = Float.parseFloat(salePrice);
            if (price >= 1000) {
                price = price / 10000;
                DecimalFormat df = new DecimalFormat("##0.0");
                if (price > 0)
                    salePrice = df.format(price) + "万/";
                else
                    salePrice = "";
            } else if (price > 0)
                salePrice = price + "元/";
            else
                salePrice = "";
        }
        return salePrice;
    }

    public List<TDiaryJson> getCachedDiaries() {
        return diaryStore.getAll();
    }

    /**
     * 本地日记缓存合并
     */
    public void mergeDiaries() {
        // Only the owner's own cached diaries are merged. For any other viewer the detail list is
        // left as it is.
        if (localeDetail.getOwnerId().equals(CoreManager.getInstance().getUserAccountManager(context).getUserId())) {
            if (localeDetail.getDiaryList() == null) {
                localeDetail.setDiaryList(new ArrayList<TDiaryDetail>());
            }
            List<TDiaryDetail> diaries = new ArrayList<>();
            List<TDiaryJson> diaryJsons = getCachedDiaries();
            if (diaryJsons != null && diaryJsons.size() > 0) {
                // Each cached diary is converted, marked with status "-2", stored in diaryJsonMap
                // and queued in the store unless already queued. It then replaces the list entry
                // that has the same id, or is appended when no entry matches or its id is null.
                for (TDiaryJson json : diaryJsons) {
                    TDiaryDetail diary = DiaryConverter.toDiaryDetail(json);
                    diaries.add(diary);
                    diary.setStatus("-2");
                    diaryJsonMap.put(json.getCreateTime(), json);
                    if (!diaryStore.getQueue().contains(json)) {
                        diaryStore.enqueue(json);
                    }
                    boolean hasObj = false;
                    for (int i = 0; i < localeDetail.getDiaryList().size(); i++) {
                        if (localeDetail.getDiaryList().size() > i && diary.getId() != null && diary.getId().equals(localeDetail.getDiaryList().get(i).getId())) {
                            localeDetail.getDiaryList().set(i, diary);
                            hasObj = true;
                            break;
                        }
                    }
                    if (!hasObj) {
                        localeDetail.getDiaryList().add(diary);
                    }
                }
            }
        }
    }

    public List<TDiaryDetail> getDiaryList() {
        // Never returns null. When there is no detail or no list, though, it returns a fresh empty
        // list, so anything added to it is not kept.
        return localeDetail == null || localeDetail.getDiaryList() == null ? new ArrayList<TDiaryDetail>() : localeDetail.getDiaryList();
    }
}
