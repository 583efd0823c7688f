package com.lorvelia.steward.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 彩色标签：底色取标签颜色（如 "#ff6600"），白字显示标签名
 */
public class TagColorView extends TextView {

    public TagColorView(Context context) {
        this(context, null);
    }

    public TagColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setTagInfo(String color, String name) {
        int value = 0xFFFF6600;
        if (color != null && color.length() > 0) {
            try {
                value = Color.parseColor(color.startsWith("#") ? color : "#" + color);
            } catch (IllegalArgumentException e) {
                // 无法识别的颜色用默认橙色
            }
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(value);
        bg.setCornerRadius(getPaddingLeft());
        setBackgroundDrawable(bg);
        setText(name);
    }
}
