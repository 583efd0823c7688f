package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到占位视图时，浮动视图停在顶部不再上移
 */
public class FloatScrollView extends ScrollView {

	private View floatView;
	private View placeholderView;

	public FloatScrollView(Context context) {
		super(context);
	}

	public FloatScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFloatView(View floatView, View placeholderView) {
		this.floatView = floatView;
		this.placeholderView = placeholderView;
		updateFloatView();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateFloatView();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateFloatView();
	}

	private void updateFloatView() {
		if (floatView == null || placeholderView == null) {
			return;
		}
		floatView.setTranslationY(Math.max(0, placeholderView.getTop() - getScrollY()));
	}
}
