package com.lorvelia.steward.ui.own;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.collect.TCollectCount;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;
import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.steward.adapter.CollectListAdapter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;
import java.util.Map;

/**
 * 我的收藏：按类别（单图、套图、日记、公司、文章、专题、方案）列出收藏数
 */
public class TCollectActivity extends TBaseActionBarActivity {

    private ListView listView;
    private TextView emptyView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TCollectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initView();
        initData();
    }

    @Override
    public void initView() {
        getActionBarView().setTitleText(R.string.my_collect);
        listView = findView(R.id.list_collect);
        emptyView = findView(R.id.txt_collect_empty);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        Map<String, String> params = RequestBuilder.buildCommonParams("Count", "collect");
        params.put("uid", getUid());
        ApiRequest<TDataResult<List<TCollectCount>>> request = RequestBuilder.createDefaultRequest(params,
                new ResultCallback<TDataResult<List<TCollectCount>>>() {
                    @Override
                    public void onResponse(TDataResult<List<TCollectCount>> result) {
                        showCounts(result.getData());
                    }

                    @Override
                    public void onCacheResult(TDataResult result) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                        emptyView.setText(R.string.load_failed);
                    }
                }, new TypeToken<TDataResult<List<TCollectCount>>>() {
                }.getType());
        request.setShouldCache(false);
        RequestBuilder.enqueue(request);
    }

    private void showCounts(List<TCollectCount> counts) {
        if (counts == null || counts.isEmpty()) {
            emptyView.setText(R.string.empty_collect);
            return;
        }
        listView.setAdapter(new CollectListAdapter(this, CollectListAdapter.buildCollectItems(this, counts)));
        emptyView.setVisibility(View.GONE);
    }
}
