package com.lorvelia.steward.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorvelia.share.AppConfig;
import com.lorvelia.share.channel.ActivityResultChannel;
import com.lorvelia.share.channel.ShareChannel;
import com.lorvelia.share.content.ShareContent;

/**
 * 分享面板：选 QQ、微博、微信或朋友圈后，从 ShareCallBack 取该渠道的内容分享出去。
 */
public class ShareDialogUtil {

    public interface ShareCallBack {
        ShareContent getQqShareContent();

        ShareContent getSinaShareContent();

        ShareContent getWechatShareContent();

        ShareContent getMomentsShareContent();
    }

    private static final String[] CHANNELS = {"QQ", "新浪微博", "微信好友", "微信朋友圈"};

    private ShareCallBack shareCallBack;
    private ShareContent currentShare;

    public void setShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public ShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    /**
     * 最近一次分享的内容，其 channel 为所用渠道
     */
    public ShareContent getCurrentShare() {
        return currentShare;
    }

    public void show(final Context context) {
        if (shareCallBack == null) {
            return;
        }
        new AlertDialog.Builder(context).setTitle("分享到").setItems(CHANNELS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share((Activity) context, which);
            }
        }).show();
    }

    private void share(Activity activity, int which) {
        ShareContent content;
        ShareChannel channel;
        switch (which) {
            case 0:
                content = shareCallBack.getQqShareContent();
                channel = new ActivityResultChannel(AppConfig.PLATFORM_QQ);
                break;
            case 1:
                content = shareCallBack.getSinaShareContent();
                channel = new ActivityResultChannel(AppConfig.PLATFORM_WEIBO);
                break;
            case 2:
                content = shareCallBack.getWechatShareContent();
                channel = new ShareChannel(AppConfig.PLATFORM_WECHAT);
                break;
            default:
                content = shareCallBack.getMomentsShareContent();
                channel = new ShareChannel(AppConfig.PLATFORM_MOMENTS);
                break;
        }
        if (content == null) {
            return;
        }
        if (channel instanceof ActivityResultChannel) {
            ((ActivityResultChannel) channel).resultHandler = new ActivityResultChannel.ResultHandler() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
                    if (requestCode == ActivityResultChannel.REQUEST_CODE) {
                        ToastUtil.show(resultCode == Activity.RESULT_OK ? "分享成功" : "分享已取消");
                    }
                }
            };
        }
        currentShare = content;
        channel.share(activity, content);
    }
}
