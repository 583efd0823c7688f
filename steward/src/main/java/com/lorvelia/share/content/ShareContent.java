package com.lorvelia.share.content;

import com.lorvelia.share.channel.ShareChannel;

/**
 * 一次分享的内容；channel 为正在分享它的渠道。
 */
public class ShareContent {
    private String title;
    private String text;
    private String imageUrl;
    private String targetUrl;
    public ShareChannel channel;

    public ShareContent() {
    }

    public ShareContent(String title, String text, String imageUrl, String targetUrl) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
