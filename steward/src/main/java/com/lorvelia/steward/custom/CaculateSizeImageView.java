package com.lorvelia.steward.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽度计算高度的正方形图片
 */
public class CaculateSizeImageView extends ImageView {

    public CaculateSizeImageView(Context context) {
        super(context);
    }

    public CaculateSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
