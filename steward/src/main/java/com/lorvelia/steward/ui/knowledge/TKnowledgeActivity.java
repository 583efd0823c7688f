package com.lorvelia.steward.ui.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.knowledge.TArticle;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.ApiUrls;
import com.lorvelia.api.request.RequestBuilder;
import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.steward.adapter.ArticleAdapter;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 装修知识：按装修阶段列出知识文章，点一篇打开文章详情。extras：progress 为阶段（1 为准备阶段）
 */
public class TKnowledgeActivity extends TBaseActionBarActivity {

    private ArticleAdapter adapter;
    private TextView emptyView;

    public static void startActivity(Context context, int progress) {
        Intent intent = new Intent(context, TKnowledgeActivity.class);
        intent.putExtra("progress", progress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        initView();
        initData();
    }

    @Override
    public void initView() {
        getActionBarView().setTitleText("装修知识");
        ListView listView = findView(R.id.list_knowledge);
        emptyView = findView(R.id.txt_knowledge_empty);
        listView.setEmptyView(emptyView);
        adapter = new ArticleAdapter(this, true, new ArrayList<TArticle>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TArticle article = adapter.getArticle(position);
                TWebCollectDetailActivity.start(context, 3, article, article.getTitle(),
                        ApiUrls.ContentUrls.knowledgeDetailUrl(article.getAid()) + "&isshow=1");
            }
        });
    }

    @Override
    public void initData() {
        Map<String, String> params = RequestBuilder.buildCommonParams("list", "knowledge");
        params.put("progress", String.valueOf(getIntent().getIntExtra("progress", 1)));
        RequestBuilder.enqueue(RequestBuilder.createDefaultRequest(params, new ResultCallback<TDataResult<List<TArticle>>>() {
            @Override
            public void onResponse(TDataResult<List<TArticle>> result) {
                emptyView.setText("这个阶段还没有文章");
                adapter.setArticles(result.getData());
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
                emptyView.setText(R.string.load_failed);
            }
        }, new TypeToken<TDataResult<List<TArticle>>>() {
        }.getType()));
    }
}
