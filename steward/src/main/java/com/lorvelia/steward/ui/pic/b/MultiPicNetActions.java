/*
 * Handles the action callbacks of the network multi-picture viewer in the same way as the plain
 * multi viewer, logging collect, share, download and free-design events. Free design opens the
 * same offer page first, and the other callbacks do nothing.
 */
package com.lorvelia.steward.ui.pic.b;

import android.content.Context;

import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.EventStats;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.util.UrlConstants;
import com.lorvelia.wireless.to8to.R;

/**
 * 多图浏览
 */
public class MultiPicNetActions implements PicActions {

    private Context context;
    /**
     * Fetched from CoreManager during field initialization, before the constructor body runs, so
     * it does not depend on the context passed in.
     */
    private EventStats tracker = CoreManager.getInstance().getEventStats();

    public MultiPicNetActions(Context context) {
        this.context = context;
    }

    @Override
    public void onCollectCurrent() {
        // Event names use the pic_multi_net prefix, so they are counted apart from the plain multi
        // viewer.
        tracker.onEvent("pic_multi_net_collect_single", context);
    }

    @Override
    public void onShareSingle() {
    }

    @Override
    public void onShareMulti() {
        tracker.onEvent("pic_multi_net_share", context);
    }

    @Override
    public void onDownloadCurrent() {
        tracker.onEvent("pic_multi_net_download_single", context);
    }

    @Override
    public void onFreeDesign() {
        // Same offer page as the other action classes; only the event logged afterwards differs.
        TCommWebActivity.start(context, UrlConstants.OFFER_URL + "30022_2_4_1#from=app&type=inner", context.getString(R.string.service_baojia));
        tracker.onEvent("pic_multi_net_free_design", context);
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public void onImageClick() {
    }

    @Override
    public void onBackClick() {
    }

    @Override
    public void onTagClick() {
    }

    @Override
    public void onCommentClick() {
    }

    @Override
    public void onLikeClick() {
    }

    @Override
    public void onDetailClick() {
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void onCollectAll() {
        tracker.onEvent("pic_multi_net_collect", context);
    }
}
