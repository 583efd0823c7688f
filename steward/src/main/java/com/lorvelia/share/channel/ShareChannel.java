package com.lorvelia.share.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvelia.share.content.ShareContent;

/**
 * 分享渠道：把标题、文字和链接交给系统的发送界面。
 */
public class ShareChannel {
    protected final int platform;

    public ShareChannel(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public void share(Activity activity, ShareContent content) {
        content.channel = this;
        activity.startActivity(Intent.createChooser(buildIntent(content), content.getTitle()));
    }

    protected Intent buildIntent(ShareContent content) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content.getText())) {
            text.append(content.getText());
        }
        if (!TextUtils.isEmpty(content.getTargetUrl())) {
            text.append(text.length() > 0 ? " " : "").append(content.getTargetUrl());
        }
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
    }
}
