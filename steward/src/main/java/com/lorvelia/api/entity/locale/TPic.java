package com.lorvelia.api.entity.locale;

import java.io.Serializable;

public class TPic implements Serializable {
    private String url;
    private String size;
    private int position;
    private String thumLocalePath;

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 网络图片（否则为本地 thumLocalePath）
     */
    public boolean isNetImg() {
        return url != null && url.startsWith("http");
    }

    public String getThumLocalePath() {
        return thumLocalePath;
    }
}
