package com.lorvelia.steward.ui.locale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.locale.TLocale;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;
import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.steward.adapter.LocaleListAdapter;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 精选装修日记列表，点一篇打开日记详情
 */
public class TLocaleBestActivity extends TBaseActionBarActivity implements LocaleCallback {

    private final List<TLocale> locales = new ArrayList<>();
    private LocaleListAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locale_best);
        initView();
        initData();
    }

    @Override
    public void initView() {
        getActionBarView().setTitleText(R.string.locale_best_title);
        ListView listView = findView(R.id.list_locale);
        emptyView = findView(R.id.txt_locale_empty);
        listView.setEmptyView(emptyView);
        adapter = new LocaleListAdapter(this, locales, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TLocaleBestActivity.this, TLocaleDetailActivity.class);
                intent.putExtra("localeid", locales.get(position).getLocalid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        Map<String, String> params = RequestBuilder.buildCommonParams("Bestlist", "diary");
        params.put("page", "1");
        params.put("perpage", "30");
        RequestBuilder.enqueue(RequestBuilder.createDefaultRequest(params,
                new ResultCallback<TDataResult<List<TLocale>>>() {
                    @Override
                    public void onResponse(TDataResult<List<TLocale>> result) {
                        locales.clear();
                        if (result.getData() != null) {
                            locales.addAll(result.getData());
                        }
                        emptyView.setText(R.string.empty_diary);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCacheResult(TDataResult result) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                        emptyView.setText(R.string.load_failed);
                    }
                }, new TypeToken<TDataResult<List<TLocale>>>() {
                }.getType()));
    }
}
