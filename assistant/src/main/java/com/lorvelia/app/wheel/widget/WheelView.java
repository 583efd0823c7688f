package com.lorvelia.app.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择器：上下拖动，松手后停在最近的一项
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private float scrollOffset;
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#ff7a00"));
		linePaint.setStrokeWidth(2 * density);
		setBackgroundColor(Color.WHITE);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollOffset = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
		}
		scrollOffset = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		int width = resolveSize(itemHeight * 3, widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			int steps = (int) (scrollOffset / itemHeight);
			if (steps != 0) {
				int target = currentItem - steps;
				int last = adapter.getItemsCount() - 1;
				if (target < 0 || target > last) {
					scrollOffset = 0;
					target = Math.max(0, Math.min(target, last));
				} else {
					scrollOffset -= steps * itemHeight;
				}
				float keep = scrollOffset;
				setCurrentItem(target);
				scrollOffset = keep;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int step = Math.round(scrollOffset / itemHeight);
			setCurrentItem(currentItem - step);
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (adapter == null) {
			return;
		}
		int half = VISIBLE_ITEMS / 2 + 1;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		for (int i = -half; i <= half; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}
}
