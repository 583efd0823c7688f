/*
 * Shows articles as list rows with an icon, title and description, loading the icon through the
 * shared image loader. A list passed to the constructor is held by reference, and setArticles
 * clears and refills that same list before asking the view to refresh. When the first-item margin
 * is requested, row 0 gets extra padding, and every other row gets back the padding its layout was
 * inflated with, which the row's holder records.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.knowledge.TArticle;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.util.DisplayUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表 适配器
 */
public class ArticleAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    private List<TArticle> articles = new ArrayList<TArticle>();

    /**
     * Padding in pixels for the first row; 0 turns the first-row padding off.
     */
    private int padding;


    /**
     * 资讯item列表适配器
     *
     * @param context           上下文
     * @param showMarginTopPadd 是否显示第一个item的margin_top
     * @param articles          datas
     */
    public ArticleAdapter(Context context, boolean showMarginTopPadd, List<TArticle> articles) {
        if (showMarginTopPadd) {
            padding = context.getResources().getDimensionPixelSize(R.dimen.main_margin_12);
        } else {
            padding = 0;
        }

        this.inflater = LayoutInflater.from(context);
        this.context = context;

        this.articles = articles;
    }

    /**
     * 资讯列表
     *
     * @param context           上下文
     * @param showMarginTopPadd 是否显示第一个条目的 margin_top
     */
    public ArticleAdapter(Context context, boolean showMarginTopPadd) {
        if (showMarginTopPadd) {
            padding = context.getResources().getDimensionPixelSize(R.dimen.main_margin_12);
        } else {
            padding = 0;
        }

        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public List<TArticle> getArticles() {
        return articles;
    }


    public void setArticles(List<TArticle> articles) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (articles != null) {
            this.articles.clear();
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    public TArticle getArticle(int pos) {
        return articles.get(pos);
    }

    @Override
    public Object getItem(int arg0) {
        return getArticle(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids are not stable across setArticles.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.knowledge_list_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            // The layout's own padding is saved once per inflated row, so a recycled row that last
            // showed position 0 can be put back to it.
            holder.paddingLeft = convertView.getPaddingLeft();
            holder.paddingTop = convertView.getPaddingTop();
            holder.paddingRight = convertView.getPaddingRight();
            holder.paddingBottom = convertView.getPaddingBottom();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: if main_margin_12 resolves to 36 px, row 0 gets left 36, top 46, right 36 and
        // bottom 36; the extra 10 on top is raw pixels, not scaled by density.
        if (position == 0 && padding != 0) {
            convertView.setPadding(padding, padding + 10, padding, padding);
        } else {
            convertView.setPadding(holder.paddingLeft, holder.paddingTop, holder.paddingRight,
                    holder.paddingBottom);
        }
        TArticle article = articles.get(position);
        holder.title.setText(article.getTitle());
        holder.desc.setText(article.getDescription());
        // The third argument is 3 dp converted to pixels for the current screen density.
        CoreManager.getInstance().getImageLoader(context).displayImage(holder.icon, article.getImgurl(),
                DisplayUtil.dpToPx(3, context.getResources()));
        return convertView;
    }

    private class ViewHolder {

        ImageView icon;
        TextView title;
        TextView desc;
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
    }


}
