/*
 * Builds the home screen: a list whose header is a banner-and-shortcuts view, whose body is cards
 * loaded from the home API, and whose footer is a blank spacer. Setup is split across the
 * lifecycle. onCreate creates the header, the card list and an adapter that shares that list, and
 * onViewCreated then wires them into the inflated ListView and starts both network loads. Clicks
 * from the phone icon and from the header's three shortcuts all arrive at one onClick, which logs
 * an event and opens the matching screen. Loaded items come back through a static callback class
 * that calls into its owner.
 */
package com.lorvelia.steward.ui.index;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.lorvelia.api.HomeApi;
import com.lorvelia.api.entity.home.THomeItemEntity;
import com.lorvelia.api.entity.home.TItemInfoEntity;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.ActionActivity;
import com.lorvelia.steward.adapter.HomeItemAdapter;
import com.lorvelia.steward.callback.BaseDataCallback;
import com.lorvelia.steward.ui.company.TFindCompanyActivity;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.UrlConstants;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends ActionActivity implements View.OnClickListener {

    private ListView listView;
    private IndexHeader header;
    private HomeItemAdapter adapter;
    /**
     * The adapter is given this same list instance, so anything added here shows once
     * notifyDataSetChanged is called.
     */
    private List<HomeCard> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so initViews can rely on header, items and adapter already
        // being set.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_index, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initData() {
        header = new IndexHeader(getActivity());
        items = new ArrayList<>();
        adapter = new HomeItemAdapter(getActivity(), items);
    }

    public void initViews() {
        listView = (ListView) findView(R.id.list_index);
        // Header and footer are added before setAdapter, the order that older ListView versions
        // require.
        listView.addHeaderView(header.getHeaderView());
        listView.addFooterView(createFooterView(getActivity()));
        listView.setAdapter(adapter);
        findView(R.id.img_phone).setOnClickListener(this);
        // Routes the header's shortcut clicks to this class's onClick, where their ids are handled
        // alongside img_phone.
        header.setClickListener(this);
        header.loadAds("");
        loadIndexData();
    }

    /**
     * Returns a blank spacer whose height is the main_tab_bottom_height dimension in pixels; for
     * example, 50dp on a density-3 screen gives 150px.
     */
    public static View createFooterView(Context context) {
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.main_tab_bottom_height)));
        return view;
    }

    @Override
    public void execute() {

    }

    @Override
    public void onClick(View v) {
        // Ids come both from this layout (img_phone) and from the header view, whose shortcuts
        // forward here.
        switch (v.getId()) {
            case R.id.img_phone:
                logEvent("home_call_phone");
                AppUtils.callPhone(getActivity(), getString(R.string.call_to8to));
                break;
            case R.id.txt_home_type_design:
                logEvent("home_free_design");
                // The URL is a base URL, then a fixed code, then the fragment, for example
                // freeDesignUrl followed by 30022_1_2_1#from=app&type=inner.
                TCommWebActivity.start(getActivity(), (UrlConstants.freeDesignUrl + "30022_1_2_1") + "#from=app&type=inner",
                        getString(R.string.service_free_design));
                break;
            case R.id.txt_decorate_offer:
                logEvent("home_decorate_offer");
                TCommWebActivity.start(getActivity(), (UrlConstants.OFFER_URL + "30022_1_3_2") + "#from=app&type=inner",
                        getString(R.string.service_baojia));
                break;
            case R.id.txt_find_company:
                logEvent("home_find_company");
                TFindCompanyActivity.start(getActivity());
                break;
        }
    }

    private void loadIndexData() {
        HomeApi.loadHomeItems(new IndexDataCallback(this));
    }

    /**
     * Converts each entity to a card with HomeItemAdapter.createCard and appends it to the shared
     * list. A second load therefore adds to the cards rather than replacing them, and one notify
     * follows the whole batch.
     */
    private void addItems(List<THomeItemEntity<TItemInfoEntity>> items) {
        for (THomeItemEntity<TItemInfoEntity> item : items) {
            this.items.add(HomeItemAdapter.createCard(item));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the header's banner auto-scroll when this screen is destroyed.
        header.stopAutoPlay();
    }

    /**
     * Static, so it holds no implicit reference to the enclosing instance; the owner is handed in
     * through the constructor and passed back to each result method.
     */
    private static class IndexDataCallback extends BaseDataCallback<IndexFragment, List<THomeItemEntity<TItemInfoEntity>>> {

        public IndexDataCallback(IndexFragment owner) {
            super(owner, false);
        }

        @Override
        public void onSuccess(IndexFragment owner, TDataResult<List<THomeItemEntity<TItemInfoEntity>>> result) {
            owner.addItems(result.getData());
        }

        @Override
        public void onError(IndexFragment owner, VolleyError error) {
            // A failed load only shows the error; the card list stays as it was.
            AppUtils.showError(error);
        }
    }
}
