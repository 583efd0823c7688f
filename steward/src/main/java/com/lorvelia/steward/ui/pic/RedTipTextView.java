/*
 * Draws a filled red dot at the top-right corner of a TextView after its normal drawing, but only
 * while tipType is 1. tipType is read from the first styled attribute in initAttrs or taken from
 * the int given to setVisibility, which also passes it on as the view's visibility and redraws.
 */
package com.lorvelia.steward.ui.pic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 带有红点小tip的TextView
 */
public class RedTipTextView extends TextView {

    /**
     * Any value other than 1 leaves the text without a dot.
     */
    private int tipType = 0;          // 默认不显示红点tip，显示红点为1

    public RedTipTextView(Context context) {
        super(context);
        // With this constructor passing null, tipType stays 0 until setVisibility sets it.
        initAttrs(null);
    }

    public void initAttrs(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            tipType = ta.getInt(0, 0);
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画一个红点
        if(tipType == 1) {
            // 获得TextView宽
            int mWidth = getWidth();
            // 获得右边padding
            int rightPadding = getPaddingRight();

            // The dot sits in the right padding, touching the top edge, inside the view.
            float radius = rightPadding / 2f;
            // Example: width 100 and right padding 20 give radius 10 and center (90, 10), so the
            // dot fills x 80 to 100 and y 0 to 20.
            float cx = mWidth - radius;
            float cy = radius;
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    @Override
    public void setVisibility(int tipType) {
        this.tipType = tipType;
        super.setVisibility(tipType);
        invalidate();
    }

}
