package com.lorvelia.steward.core;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载过程回调
 */
public interface ImageLoadListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingProgress(String imageUri, View view, int current, int total);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingFailed(String imageUri, View view);

    void onLoadingCancelled(String imageUri, View view);
}
