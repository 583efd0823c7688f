package com.lorvelia.steward.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 自定义标题栏：左侧返回、中间标题、右侧确认按钮
 */
public class ActionBarLayout extends RelativeLayout {

    private TextView backBtn;
    private TextView titleText;
    private TextView confirmBtn;
    private boolean titleGiven;

    public ActionBarLayout(Context context) {
        this(context, null);
    }

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF2B2B2B);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(pad * 4);

        backBtn = newText(context, "返回", pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(backBtn, lp);

        titleText = newText(context, "", pad);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleText, lp);

        confirmBtn = newText(context, "确定", pad);
        confirmBtn.setTextColor(new ColorStateList(new int[][] {{-android.R.attr.state_enabled}, {}},
                new int[] {0xFF888888, Color.WHITE}));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(confirmBtn, lp);

        init();
    }

    private TextView newText(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        view.setMinHeight(pad * 4);
        return view;
    }

    /**
     * 默认状态：返回关闭所在界面，标题取界面标题
     */
    public void init() {
        if (getContext() instanceof Activity) {
            final Activity activity = (Activity) getContext();
            titleText.setText(activity.getTitle());
            backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * 没有另给标题时，显示界面在 onCreate 中设定的标题
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!titleGiven && getContext() instanceof Activity) {
            titleText.setText(((Activity) getContext()).getTitle());
        }
    }

    public void setTitleText(CharSequence title) {
        titleGiven = true;
        titleText.setText(title);
    }

    public void setTitleText(int titleId) {
        titleGiven = true;
        titleText.setText(titleId);
    }

    public void setBackOnclickListener(OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    public TextView getConfirmBtn() {
        return confirmBtn;
    }

    public void setConfirmBtnText(CharSequence text) {
        confirmBtn.setVisibility(VISIBLE);
        confirmBtn.setText(text);
    }

    public void setConfirmOnclickListener(OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void hideConfirmBtn() {
        confirmBtn.setVisibility(GONE);
    }
}
