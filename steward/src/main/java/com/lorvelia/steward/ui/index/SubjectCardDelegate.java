/*
 * Supplies one home-list card showing a single featured subject: an image, a title and a
 * description. The list adapter inflates the view with createView, caches its widgets with
 * createHolder, and calls bindHolder. Binding fills the widgets from the subject only when the
 * holder was last bound by a different delegate. Tapping the card opens a detail web page built
 * from the subject's article id; tapping the section title opens the subject list.
 */
package com.lorvelia.steward.ui.index;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.api.entity.home.TSubjectItem;
import com.lorvelia.api.request.ApiUrls;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.custom.TDynamicHeightImageView;
import com.lorvelia.steward.ui.subject.TSubjectActivity;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

public class SubjectCardDelegate implements HomeCard {

    private static class SubjectViewHolder {
        TDynamicHeightImageView image;
        TextView title;
        TextView describe;
        /**
         * hashCode of the delegate that last bound this holder; 0 for a fresh holder.
         */
        int boundTag;
    }

    private TSubjectItem subject;

    public SubjectCardDelegate(TSubjectItem subject) {
        this.subject = subject;
    }

    @Override
    public Object createHolder(Context context, View view, int position) {
        SubjectViewHolder holder = new SubjectViewHolder();
        holder.image = (TDynamicHeightImageView) view.findViewById(R.id.img_subject);
        holder.title = (TextView) view.findViewById(R.id.txt_subject_title);
        holder.describe = (TextView) view.findViewById(R.id.txt_subject_describe);
        holder.image.setHeightRatio(0.6f);
        return holder;
    }

    @Override
    public View createView(Context context, int type) {
        return View.inflate(context, R.layout.home_list_item_subject_view, null);
    }

    @Override
    public void bindHolder(BaseAdapter parent, Object h, int position) {
        SubjectViewHolder holder = (SubjectViewHolder) h;
        // Skips rebinding when this same delegate bound the holder last, which avoids reloading
        // the image.
        if (holder.boundTag != hashCode()) {
            // Shows the placeholder first, so a recycled view does not keep the previous card's
            // picture while the new one loads.
            holder.image.setImageResource(R.drawable.ico_jiazai);
            CoreManager.getInstance().getImageLoader(holder.image.getContext()).displayImage(holder.image, subject.getFilename());
            holder.title.setText(subject.getTitle());
            holder.describe.setText(subject.getContent());
            ((View) holder.image.getParent()).setOnClickListener(clickListener);
            // The click target set above is the image's parent view, not the image itself; the tag
            // is recorded last to mark the holder as bound.
            holder.boundTag = hashCode();
        }
    }

    @Override
    public int getType() {
        // 0 distinguishes this card type from the picture grid's 1.
        return 0;
    }

    @Override
    public String getTitle() {
        return "热门案例";
    }

    @Override
    public String getSubtitle() {
        return "精品推荐，脑洞大开";
    }

    @Override
    public void onTitleClick(View view) {
        MobclickAgent.onEvent(view.getContext(), "home_subject_title");
        TSubjectActivity.startActivity(view.getContext());
    }

    @Override
    public boolean hasMore() {
        // Unlike the picture grid, this card reports that more content exists.
        return true;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(v.getContext(), "home_subject_content");
            // The detail URL is derived from the subject's article id, and the subject itself is
            // also handed to the detail screen.
            String url = ApiUrls.ContentUrls.albumDetailUrl(subject.getArticle_id());
            TWebCollectDetailActivity.start(v.getContext(), 5, subject, "案例详情", url);
        }
    };
}
