/*
 * Lists the home types from the shared filter collection as a single-select list and handles a
 * pick in one of two ways. When built with submitToServer, the choice is sent with the current
 * user and live ids through LiveRequestTask.updateLive while a progress dialog is shown.
 * HomeTypeSaveCallback then stores the choice on the cached user and closes the activity on
 * success. Otherwise the chosen filter goes straight back to the caller as the "houseType" extra
 * with RESULT_OK.
 */
package com.lorvelia.steward.ui.own;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.api.entity.locale.TLive;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.LiveRequestTask;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.adapter.FilterAdapter;
import com.lorvelia.steward.callback.ActivityCallback;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.util.FilterDataManager;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeChooser extends FilterChooserBase {

    private FilterAdapter adapter;
    /**
     * 是否将结果提交给后台
     */
    private boolean submitToServer;

    public HomeTypeChooser(BaseActivity activity,boolean submitToServer) {
        super(activity,submitToServer);
        this.submitToServer = submitToServer;
    }


    @Override
    protected List<TBaseFilter> loadFilters() {
        List<TBaseFilter> filterBeans = new ArrayList<>();
        // Builds a new list on each call from the home types held by the FilterDataManager
        // singleton.
        addFilters(filterBeans,FilterDataManager.getInstance().getFilterCollection(activity.getApplication()).getHomeTypes(),1);
        return filterBeans;
    }


    @Override
    public String getTitle() {
        return activity.getString(R.string.choose_home_type_title);
    }

    @Override
    public String getHint() {
        return activity.getString(R.string.choose_home_type_hint);
    }

    @Override
    public BaseAdapter createAdapter(String[] hintStrings) {
        // The adapter is kept and given itemClickListener, so picks arrive through FilterAdapter's
        // own index callback; that is why getOnItemClickListener returns null.
        adapter  = new FilterAdapter(activity,getFilters(),1,buildHints(hintStrings));
        adapter.setItemClickListener(itemClickListener);
        return adapter;
    }


    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    private FilterAdapter.ItemClickListener itemClickListener = new FilterAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int index) {
            // The index refers to the same getFilters() list the adapter was built from.
            final TBaseFilter bean = getFilters().get(index);
            if (submitToServer){
                TLive live = new TLive();
                live.homeType = bean;
                live.userId = getUser().getUserId();
                live.liveId = getUser().getLiveId();

                LiveRequestTask task = new LiveRequestTask();
                // The dialog is handed to the callback, which dismisses it on both success and
                // error; the return keeps the activity open until the request answers.
                task.updateLive(live, new HomeTypeSaveCallback(activity,bean,showProgressDialog()));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("houseType",bean);
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
        }
    };

    @Override
    public void clearSelection() {

    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public void trackEvent(Context context) {
        CoreManager.getInstance().getEventStats().onEvent("1_20250_9_10010", context);
    }

    /**
     * 显示更新进度条
     * @return
     */
    private ProgressDialog showProgressDialog(){
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在修改户型···");
        dialog.show();
        return dialog;
    }

    /**
     * Static, so it holds no reference to the chooser; the activity reaches onSuccess and onError
     * through ActivityCallback.
     */
    public static class HomeTypeSaveCallback extends ActivityCallback<BaseActivity, Object> {

        private TBaseFilter homeType;
        private ProgressDialog progressDialog;
        public HomeTypeSaveCallback(BaseActivity activity,TBaseFilter homeType,ProgressDialog dialog){
            super(activity,false);
            this.homeType = homeType;
            this.progressDialog = dialog;
        }

        @Override
        public void onSuccess(BaseActivity activity, TDataResult result) {
            super.onSuccess(activity, result);
            progressDialog.dismiss();
            // The cached user changes only after the server reports success, so a failed request
            // leaves the local home type as it was.
            CoreManager.getInstance().getUserAccountManager(activity.getApplication()).getUser().setHomeType(homeType);
            // No intent is attached on this path; the new home type is held only on the cached
            // user.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        @Override
        public void onError(BaseActivity activity, VolleyError error) {
            super.onError(activity, error);
            // On error only the dialog closes and the activity stays open, so another type can be
            // picked.
            progressDialog.dismiss();
        }
    }
}
