/*
 * Home-screen card listing articles in an embedded ListView. createView inflates the layout,
 * createHolder finds the list, and bindHolder attaches an adapter shared across holders. A tap on
 * an article records analytics and opens a web detail screen. The URL is knowledgeDetailUrl(aid)
 * with "&isshow=1" appended. A tap on the title opens TKnowledgeActivity.
 */
package com.lorvelia.steward.ui.index;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lorvelia.api.entity.home.TArticleItem;
import com.lorvelia.api.entity.knowledge.TArticle;
import com.lorvelia.api.request.ApiUrls;
import com.lorvelia.steward.adapter.ArticleAdapter2;
import com.lorvelia.steward.ui.knowledge.TKnowledgeActivity;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ArticleCard implements HomeCard {

    private List<TArticleItem> articles;

    public ArticleCard(List<? super TArticleItem> articles) {
        // The cast is unchecked. Every element must really be a TArticleItem, because elements are
        // read back as that type when items are clicked and bound.
        this.articles = (List<TArticleItem>) articles;
    }

    @Override
    public int getType() {
        // Type 3 sets this card apart from DiaryCard, which returns 2.
        return 3;
    }

    @Override
    public String getTitle() {
        return "装修必读";
    }

    @Override
    public String getSubtitle() {
        return "所处阶段：准备";
    }

    @Override
    public void onTitleClick(View view) {
        MobclickAgent.onEvent(view.getContext(),"home_article_title");
        MobclickAgent.onEvent(view.getContext(),"knowledge_show_main");
        TKnowledgeActivity.startActivity(view.getContext(), 1);
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public View createView(Context context, int position) {
        return View.inflate(context, R.layout.home_list_item_article_view,null);
    }

    @Override
    public Object createHolder(Context context, View contentView, int position) {
        ArticleViewHolder viewHolder = new ArticleViewHolder();
        viewHolder.listView = (ListView)contentView.findViewById(R.id.list_article);
        // This listener reads from the card's own list. It only lasts until the first bindHolder,
        // which replaces it with itemClickListener, and that one reads items through the adapter.
        viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TArticle mArticle = articles.get(position);

                String path = ApiUrls.ContentUrls.knowledgeDetailUrl(mArticle.getAid())+ "&isshow=1";
                TWebCollectDetailActivity.start(view.getContext(), 3, mArticle, mArticle.getTitle(), path);
            }
        });
        return viewHolder;
    }

    @Override
    public void bindHolder(BaseAdapter adapter, Object holder, int position) {

        ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
        // boundKey holds the hashCode of the card last bound to this holder, and a new holder
        // starts at 0. A recycled holder already bound to this card skips rebinding. A holder from
        // another card with a different hash gets this card's adapter and listener.
        if (viewHolder.boundKey != hashCode()) {
            // Created lazily and kept on the card, so every holder bound to this card shares one
            // adapter.
            if(this.adapter==null){
                this.adapter = new ArticleAdapter2(viewHolder.listView.getContext(), articles);
            }
            viewHolder.listView.setAdapter(this.adapter);
            viewHolder.listView.setOnItemClickListener(itemClickListener);
            viewHolder.boundKey = hashCode();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MobclickAgent.onEvent(view.getContext(),"home_article_content");
            MobclickAgent.onEvent(view.getContext(),"knowledge_detail_1");
            // The item comes from the adapter at the tapped position, not from the card's list.
            TArticleItem item = (TArticleItem)parent.getAdapter().getItem(position);
            TWebCollectDetailActivity.start(view.getContext(), 3, item, item.getTitle(), ApiUrls.ContentUrls.knowledgeDetailUrl(item.getAid()) + "&isshow=1");
        }
    };
    private ArticleAdapter2 adapter;

    private static class ArticleViewHolder {
        ListView listView;
        int boundKey;
    }
}
