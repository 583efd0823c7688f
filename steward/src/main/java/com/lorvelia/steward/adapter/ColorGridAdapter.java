package com.lorvelia.steward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.api.entity.filter.TColor;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 颜色筛选网格：每格以该颜色为底、写颜色名，选中项加粗边框
 */
public class ColorGridAdapter extends BaseAdapter {

    private Context context;
    private List<TColor> colors;
    private TColor selectedColor;

    public ColorGridAdapter(Context context, List<TColor> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors == null ? 0 : colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedColor(TColor color) {
        this.selectedColor = color;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.filter_item_height));
        }
        TColor color = colors.get(position);
        boolean selected = selectedColor != null && color.getTypeId() != null
                && color.getTypeId().equals(selectedColor.getTypeId());
        int fill = 0xFFEEEEEE;
        try {
            fill = Color.parseColor(color.getValue());
        } catch (RuntimeException e) {
            // 颜色值缺失或无法识别时用浅灰
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(fill);
        float density = context.getResources().getDisplayMetrics().density;
        bg.setStroke((int) ((selected ? 3 : 1) * density), selected ? 0xFFFF6600 : 0xFFCCCCCC);
        textView.setBackgroundDrawable(bg);
        // 深色底用白字，浅色底用黑字
        int luminance = (Color.red(fill) * 299 + Color.green(fill) * 587 + Color.blue(fill) * 114) / 1000;
        textView.setTextColor(luminance < 128 ? Color.WHITE : Color.BLACK);
        textView.setText(color.getName());
        return textView;
    }
}
