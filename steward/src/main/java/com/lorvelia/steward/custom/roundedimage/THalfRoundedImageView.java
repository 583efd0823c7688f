package com.lorvelia.steward.custom.roundedimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lorvelia.steward.custom.TDynamicHeightImageView;

/**
 * 上半部两个角为圆角的图片，高度按宽度比例计算
 */
public class THalfRoundedImageView extends TDynamicHeightImageView {

    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public THalfRoundedImageView(Context context) {
        super(context);
    }

    public THalfRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 4 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
