package com.lorvelia.api.entity.brackgroud;

/**
 * 背景图，toString 为图片地址
 */
public class TGridePic {
    private String url;
    private int position;

    @Override
    public String toString() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
