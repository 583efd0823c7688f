/*
 * Handles the action callbacks of the single-picture viewer, logging collect, share, download and
 * free-design events under the pic_single prefix. Free design opens the shared offer page first,
 * and the other callbacks do nothing.
 */
package com.lorvelia.steward.ui.pic.b;

import android.content.Context;

import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.EventStats;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.util.UrlConstants;
import com.lorvelia.wireless.to8to.R;

/**
 * 单张图片浏览
 */
public class SinglePicActions implements PicActions {

    private Context context;
    /**
     * Fetched from CoreManager at field initialization, so it is ready before the constructor
     * assigns the context.
     */
    private EventStats tracker = CoreManager.getInstance().getEventStats();

    public SinglePicActions(Context context) {
        this.context = context;
    }

    @Override
    public void onCollectCurrent() {
        tracker.onEvent("pic_single_collect", context);
    }

    @Override
    public void onShareSingle() {
        // In the single viewer share logs here, while onShareMulti and onCollectAll stay empty,
        // the reverse of the two multi classes.
        tracker.onEvent("pic_single_share", context);
    }

    @Override
    public void onShareMulti() {
    }

    @Override
    public void onDownloadCurrent() {
        tracker.onEvent("pic_single_download", context);
    }

    @Override
    public void onFreeDesign() {
        // Opens the same offer page as the multi viewers, then logs under the single-viewer event
        // name.
        TCommWebActivity.start(context, UrlConstants.OFFER_URL + "30022_2_4_1#from=app&type=inner", context.getString(R.string.service_baojia));
        tracker.onEvent("pic_single_free_design", context);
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
    }
}
