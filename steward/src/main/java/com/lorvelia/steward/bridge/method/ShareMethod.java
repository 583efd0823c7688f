/*
 * Reads title, content, image and link from the page data and logs an analytics event when "tag"
 * is present, then shows the share dialog. One ShareDialogUtil is reused across calls, and each
 * call replaces its content. onActivityResult passes activity results to the current channel when
 * that channel needs them.
 */
package com.lorvelia.steward.bridge.method;

import android.content.Context;
import android.content.Intent;

import com.lorvelia.share.channel.ActivityResultChannel;
import com.lorvelia.share.channel.ShareChannel;
import com.lorvelia.share.content.ShareContent;
import com.lorvelia.steward.bridge.WebMethod;
import com.lorvelia.steward.util.ShareDialogUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应 分享功能
 *
 */
public class ShareMethod implements WebMethod {
    /**
     * Created on first execute and then kept. Because the factory caches this method,
     * onActivityResult reaches the dialog used for the latest share.
     */
    private ShareDialogUtil shareHelper;

    @Override
    public void execute(Context context, JSONObject data) throws JSONException {
        // All four keys are required; one missing throws before the event is logged or the dialog
        // shown.
        String title = data.getString("title");
        String desc = data.getString("content");
        String icon = data.getString("img_url");
        String url = data.getString("link_url");
        if(data.has("tag")){
            MobclickAgent.onEvent(context,data.getString("tag"));
        }
        buildShare(title,desc,icon,url).show(context);
    }


    private ShareDialogUtil buildShare(String title,String desc,String icon,String url){
        if (shareHelper == null) {
            shareHelper = new ShareDialogUtil();
        }
        // Replaces the earlier provider, so the dialog always shares the latest page content.
        shareHelper.setShareCallBack(new ShareDataProvider(title,desc,icon,url));
        return shareHelper;
    }


    /**
     *  把 Activity 的返回结果转交给需要结果回调的分享渠道
     */
    public void onActivityResult(int i, int i1, Intent intent) {
        // Forwards only when a share has been built, the current channel is an
        // ActivityResultChannel with a resultHandler, and the intent is not null. Otherwise the
        // result is dropped.
        if(shareHelper!=null){
            ShareChannel shareChannel = shareHelper.getCurrentShare().channel;
            if(shareChannel==null||!(shareChannel instanceof ActivityResultChannel)) return;
            ActivityResultChannel channel = (ActivityResultChannel) shareChannel;
            if (channel!=null&&channel.resultHandler != null&&intent!=null) {
                channel.resultHandler.onActivityResult(i, i1, intent);
            }
        }
    }

    /**
     *  提供 需要分享的内容
     */
    public static class ShareDataProvider implements ShareDialogUtil.ShareCallBack{

        private ShareContent content;

        public  ShareDataProvider(String title,String desc,String icon,String url){
            content = new ShareContent(title,desc,icon,url);
        }
        @Override
        public ShareContent getWechatShareContent() {
            return content;
        }

        @Override
        public ShareContent getMomentsShareContent() {
            return content;
        }

        @Override
        public ShareContent getSinaShareContent() {
            return content;
        }

        @Override
        public ShareContent getQqShareContent() {
            return content;
        }
    }


}
