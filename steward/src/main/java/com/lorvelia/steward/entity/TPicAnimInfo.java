package com.lorvelia.steward.entity;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.Serializable;

/**
 * 图片从列表中的位置放大到全屏（或反向）的动画参数。locations 为原位置 {x, y, 宽, 高}；
 * real 宽高为图片按比例铺满屏幕时的大小，sw/sh 为屏幕中心，pw/ph 为原位置中心。
 */
public class TPicAnimInfo implements Serializable {
    private final int screenWidth;
    private final int screenHeight;
    private int[] locations = new int[4];
    private int picWidth;
    private int picHeight;

    public TPicAnimInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public void setLocations(int[] locations) {
        this.locations = locations;
    }

    public void setPicRatio(int width, int height) {
        this.picWidth = width;
        this.picHeight = height;
    }

    public int getViewWidth() {
        return locations[2];
    }

    public int getViewHeight() {
        return locations[3];
    }

    private float ratio() {
        if (picWidth > 0 && picHeight > 0) {
            return picWidth * 1f / picHeight;
        }
        return locations[3] > 0 ? locations[2] * 1f / locations[3] : 1f;
    }

    public int getRealWidth() {
        float r = ratio();
        return r > screenWidth * 1f / screenHeight ? screenWidth : Math.max(1, (int) (screenHeight * r));
    }

    public int getRealHeight() {
        float r = ratio();
        return r > screenWidth * 1f / screenHeight ? Math.max(1, (int) (screenWidth / r)) : screenHeight;
    }

    public float getSwCenter() {
        return screenWidth / 2f;
    }

    public float getShCenter() {
        return screenHeight / 2f;
    }

    public float getPwCenter() {
        return locations[0] + locations[2] / 2f;
    }

    public float getPhCenter() {
        return locations[1] + locations[3] / 2f;
    }
}
