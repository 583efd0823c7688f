/*
 * Binds each TArticleItem to a row with an image, a title and a description by overriding the
 * three BaseHolderAdapter hooks. inflateView builds the row, initHolder caches its child views in
 * an ArticleHolder, and bindView fills them from the item. The image is loaded through the loader
 * CoreManager returns for the image view's context.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.home.TArticleItem;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class ArticleAdapter2 extends BaseHolderAdapter<ArticleAdapter2.ArticleHolder,TArticleItem> {

    public ArticleAdapter2(Context context, List<TArticleItem> items) {
        super(context, items);
    }

    @Override
    public ArticleHolder initHolder(View view, TArticleItem tArticleItem, int i) {
        ArticleHolder holder = new ArticleHolder();
        holder.image = (ImageView) view.findViewById(R.id.img_article);
        holder.title = (TextView) view.findViewById(R.id.txt_article_title);
        holder.description = (TextView)view.findViewById(R.id.txt_article_description);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        // The layout is inflated with no parent, so it gets no layout params from one. The params
        // set below make the row fill the list's width and take its content's height.
        View view = inflater.inflate(R.layout.home_list_item_article_item_view, null);
        AbsListView.LayoutParams params= new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void bindView(ArticleHolder holder, TArticleItem tArticleItem, int i) {
        // The placeholder goes on as the background and the foreground is cleared to transparent,
        // so the placeholder shows through while no picture is set.
        holder.image.setBackgroundResource(R.drawable.ico_jiazaixiao);
        holder.image.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        CoreManager.getInstance().getImageLoader(holder.image.getContext()).displayImage(holder.image, tArticleItem.getImgurl());
        holder.title.setText(tArticleItem.getTitle());
        holder.description.setText(tArticleItem.getDescription());
    }

    static class ArticleHolder{
        private ImageView image;
        private TextView title;
        private TextView description;

    }
}
