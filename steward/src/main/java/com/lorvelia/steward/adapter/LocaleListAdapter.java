/*
 * Binds diary list rows, each showing time, comment and view counts, progress, title and tag text,
 * an avatar, a colour tag and up to three picture thumbnails. initHolder finds a row's views once,
 * and bindView fills them from the item at the position, hiding whatever the item lacks. Remote
 * picture URLs pass through toThumbUrl before loadImage, which skips reloading when a view already
 * carries the same URL tag. The adapter also serves as the list's scroll listener. Returning to
 * idle refreshes the list, and each scroll callback is forwarded to an optional ScrollListener.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.locale.TLocale;
import com.lorvelia.steward.custom.CaculateSizeImageView;
import com.lorvelia.steward.custom.TagColorView;
import com.lorvelia.steward.ui.locale.DiaryTextFormatter;
import com.lorvelia.steward.ui.locale.LocaleCallback;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 新日记adapter
 */

public class LocaleListAdapter extends BaseHolderAdapter<LocaleListAdapter.LocaleViewHolder, TLocale> implements
        AbsListView.OnScrollListener {

    /**
     * Obtained from CoreManager in the constructor; it loads both the avatar and the thumbnails.
     */
    private com.lorvelia.steward.core.ImageLoader imageLoader;
    private LocaleCallback localeCallback;

    public LocaleListAdapter(Context c, List<TLocale> dataset, LocaleCallback callback) {
        super(c, dataset);
        this.localeCallback = callback;
        imageLoader = com.lorvelia.steward.core.CoreManager.getInstance().getImageLoader(c);
    }

    @Override
    public LocaleViewHolder initHolder(View v, TLocale t, int position) {
        LocaleViewHolder holder = new LocaleViewHolder();
        holder.timeText = (TextView) v.findViewById(R.id.commenttime);
        holder.descriptionText = (TextView) v.findViewById(R.id.txtDes);
        holder.progressText = (TextView) v.findViewById(R.id.txtProgress);
        holder.commentCountText = (TextView) v.findViewById(R.id.txtcommentnumber);
        // Starts hidden. bindView sets this view's visibility again on every bind, so this only
        // covers the first layout pass.
        holder.commentCountText.setVisibility(View.GONE);
        holder.tagsText = (TextView) v.findViewById(R.id.txttags);
        holder.tagView = (TagColorView) v.findViewById(R.id.tag);
        holder.titleText = (TextView) v.findViewById(R.id.txttitle);
        holder.viewCountText = (TextView) v.findViewById(R.id.txtviewnumber);
        holder.avatar = (ImageView) v.findViewById(R.id.userhead);
        holder.image1 = (CaculateSizeImageView) v.findViewById(R.id.img1);
        holder.image2 = (CaculateSizeImageView) v.findViewById(R.id.img2);
        holder.image3 = (CaculateSizeImageView) v.findViewById(R.id.img3);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater li, ViewGroup parent, int position) {
        return li.inflate(R.layout.locale_new_item, null);
    }

    @Override
    public void bindView(LocaleViewHolder holder, TLocale t, int position) {
        // The row is filled from getItem(position), not from the t argument passed in.
        final TLocale tLocale = getItem(position);
        holder.timeText.setText(tLocale.getNewTime());
        // The comment count is a string. Exactly "0" hides it with INVISIBLE, so the row keeps its
        // space, and any other value is shown as it stands.
        if ("0".equals(tLocale.getCommentNum())) {
            holder.commentCountText.setVisibility(View.INVISIBLE);
        } else {
            holder.commentCountText.setVisibility(View.VISIBLE);
            holder.commentCountText.setText(tLocale.getCommentNum());
        }
        // An empty or null progress name hides the label but keeps its space.
        if (TextUtils.isEmpty(tLocale.getSubProgressName())) {
            holder.progressText.setVisibility(View.INVISIBLE);
        } else {
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText(tLocale.getSubProgressName());
        }
        holder.descriptionText.setText(tLocale.getNewTitle() + "");
        holder.titleText.setText(DiaryTextFormatter.formatTitle(tLocale));
        holder.tagsText.setText(DiaryTextFormatter.formatTags(tLocale));
        holder.descriptionText.setText(tLocale.getNewTitle() + "");
        holder.viewCountText.setText(tLocale.getViewNum() + "");

        // The default head image goes in first so a recycled row doesn't keep showing the previous
        // item's avatar while the new one loads.
        holder.avatar.setImageResource(R.drawable.icon_head_photo_default);
        imageLoader.displayImage(holder.avatar, tLocale.getOwnerPhoto(), 360);
        String[] newimgs = tLocale.getNewImages();
        // Thumbnails follow the picture count. Three or more show the first three, two hide the
        // third, and one hides the last two, all with INVISIBLE so the slots keep their space. A
        // null or empty array makes all three GONE and collapses the strip.
        if (newimgs != null && newimgs.length > 0) {
            if (newimgs.length > 2) {
                holder.image1.setVisibility(CaculateSizeImageView.VISIBLE);
                holder.image2.setVisibility(CaculateSizeImageView.VISIBLE);
                holder.image3.setVisibility(CaculateSizeImageView.VISIBLE);
                loadImage(holder.image1, toThumbUrl(newimgs[0]));
                loadImage(holder.image2, toThumbUrl(newimgs[1]));
                loadImage(holder.image3, toThumbUrl(newimgs[2]));

            } else if (newimgs.length > 1) {
                holder.image1.setVisibility(CaculateSizeImageView.VISIBLE);
                holder.image2.setVisibility(CaculateSizeImageView.VISIBLE);
                holder.image3.setVisibility(CaculateSizeImageView.INVISIBLE);
                loadImage(holder.image1, toThumbUrl(newimgs[0]));
                loadImage(holder.image2, toThumbUrl(newimgs[1]));
            } else if (newimgs.length > 0) {
                loadImage(holder.image1, toThumbUrl(newimgs[0]));
                holder.image1.setVisibility(CaculateSizeImageView.VISIBLE);
                holder.image2.setVisibility(CaculateSizeImageView.INVISIBLE);
                holder.image3.setVisibility(CaculateSizeImageView.INVISIBLE);

            }
        } else {
            holder.image2.setVisibility(CaculateSizeImageView.GONE);
            holder.image3.setVisibility(CaculateSizeImageView.GONE);
            holder.image1.setVisibility(CaculateSizeImageView.GONE);
        }
        // The colour tag appears only when a top tag colour is set, and its name is passed along
        // with it.
        if (TextUtils.isEmpty(tLocale.getToptagColor())) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setTagInfo(tLocale.getToptagColor(), tLocale.getTopTagName());

        }
    }

    /**
     * Only URLs starting with "http" and ending in .png or .jpg are rewritten, and ones already
     * ending in the _180x180M suffix are returned as they are, so calling this twice is harmless.
     * A path ending x.jpg comes back ending x_180x180M.jpg; local paths and other extensions are
     * returned unchanged.
     */
    public String toThumbUrl(String url) {
        // remote png/jpg images are switched to their 180x180 variant
        if (url.startsWith("http")) {
            if (url.endsWith(".png") && !url.endsWith("_180x180M.png")) {
                return url.replace(".png", "_180x180M.png");
            } else if (url.endsWith(".jpg") && !url.endsWith("_180x180M.jpg")) {
                return url.replace(".jpg", "_180x180M.jpg");
            }
        }
        return url;
    }
    private boolean scrollIdle = true;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Each return to idle rebinds the visible rows through notifyDataSetChanged; any other
        // state only clears the flag.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            scrollIdle = true;
            notifyDataSetChanged();
        } else {
            scrollIdle = false;
        }
    }

    /**
     * Forwarded unchanged, and dropped when no ScrollListener has been set.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private ScrollListener scrollListener;

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public static interface ScrollListener {
        void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * Holds the row's views, found once in initHolder, so bindView doesn't search the layout on
     * each bind.
     */
    static class LocaleViewHolder {
        TextView timeText;
        TextView titleText;
        TextView descriptionText;
        TextView tagsText;
        TextView viewCountText;
        TextView commentCountText;
        TagColorView tagView;
        TextView progressText;
        ImageView avatar;
        CaculateSizeImageView image1;
        CaculateSizeImageView image2;
        CaculateSizeImageView image3;
    }

    /**
     * The URL is kept as a view tag under R.id.tag_url, and url must not be null since equals is
     * called on it. A view already tagged with this URL is left alone. Otherwise the bitmap is
     * cleared before loading, so a recycled view doesn't show the previous picture. Remote URLs
     * use the loader's two-argument call, and anything else goes through the overload that takes
     * 0.
     */
    public void loadImage(ImageView iv, String url) {
        if (!url.equals((String) iv.getTag(R.id.tag_url))) {
            //clear old image
            iv.setTag(R.id.tag_url, url);
            iv.setImageBitmap(null);
            if (url.startsWith("http")) {
                imageLoader.displayImage(iv, url);
            } else {
                imageLoader.displayImage(iv, url, 0);
            }

        }
    }
}
