// A small working replacement of the StaggeredGridView library: an adapter's items in columns of equal width, each item put under the shortest column, scrolled by drag and fling; only the items in view are attached, and their views are reused.
package com.handmark.pulltorefresh.library.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class StaggeredGridView extends ViewGroup {

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(StaggeredGridView parent, View view, int position, long id);
	}

	/** Where one item lies: its column, top and height. */
	private static class Record {
		final int column;
		final int top;
		final int height;

		Record(int column, int top, int height) {
			this.column = column;
			this.top = top;
			this.height = height;
		}
	}

	private ListAdapter adapter;
	private int columnCount = 2;
	private int itemMargin;
	private boolean drawSelectorOnTop;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	private final List<Record> records = new ArrayList<Record>();
	private int[] columnBottoms = new int[0];
	private final SparseArray<View> active = new SparseArray<View>();
	private final SparseArray<List<View>> scrap = new SparseArray<List<View>>();
	private final Map<View, Integer> viewTypes = new WeakHashMap<View, Integer>();
	private boolean dataChanged;
	private int laidOutWidth;

	private final OverScroller scroller;
	private final int touchSlop;
	private float downY;
	private final GestureDetector gestureDetector;
	private final Paint pressedPaint = new Paint();
	private View pressedView;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pressedPaint.setColor(0x4433B5E5);
		setWillNotDraw(false);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {
				setPressedView(childAt(e.getX(), e.getY()));
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				setPressedView(null);
				View child = childAt(e.getX(), e.getY());
				int position = positionOf(child);
				if (position >= 0 && onItemClickListener != null) {
					playSoundEffect(SoundEffectConstants.CLICK);
					onItemClickListener.onItemClick(StaggeredGridView.this, child, position, adapter.getItemId(position));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				setPressedView(null);
				View child = childAt(e.getX(), e.getY());
				int position = positionOf(child);
				if (position >= 0 && onItemLongClickListener != null
						&& onItemLongClickListener.onItemLongClick(StaggeredGridView.this, child, position,
								adapter.getItemId(position))) {
					performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				setPressedView(null);
				scrollToClamped(getScrollY() + Math.round(dy));
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				scroller.fling(0, getScrollY(), 0, Math.round(-vy), 0, 0, 0, Integer.MAX_VALUE / 2);
				postInvalidateOnAnimation();
				return true;
			}
		});
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrap.clear();
		refreshreset();
	}

	public void setColumnCount(int columnCount) {
		if (columnCount < 1) {
			throw new IllegalArgumentException("Column count must be at least 1 - received " + columnCount);
		}
		this.columnCount = columnCount;
		clearLayout();
	}

	/** The space between columns and between the items of a column. */
	public void setItemMargin(int margin) {
		itemMargin = margin;
		clearLayout();
	}

	/** Whether the highlight of a pressed item is drawn over the item or under it. */
	public void setDrawSelectorOnTop(boolean onTop) {
		drawSelectorOnTop = onTop;
		invalidate();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	public void setSelectionToTop() {
		scroller.forceFinished(true);
		scrollTo(0, 0);
		requestLayout();
	}

	/** Lays every item out again from the first, back at the top: for data that was replaced. */
	public void refreshreset() {
		clearLayout();
		setSelectionToTop();
	}

	private void clearLayout() {
		recycleAll();
		records.clear();
		columnBottoms = new int[0];
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getWidth() != laidOutWidth) {
			laidOutWidth = getWidth();
			clearLayout();
		}
		populate();
	}

	@Override
	public boolean canScrollVertically(int direction) {
		if (direction < 0) {
			return getScrollY() > 0;
		}
		return adapter != null && (records.size() < adapter.getCount() || getScrollY() < maxScroll());
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollToClamped(y);
			if (getScrollY() != y) {
				scroller.forceFinished(true);
			}
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			setPressedView(null);
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Takes a vertical drag over from the items. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!drawSelectorOnTop) {
			drawPressed(canvas);
		}
		super.dispatchDraw(canvas);
		if (drawSelectorOnTop) {
			drawPressed(canvas);
		}
	}

	private void drawPressed(Canvas canvas) {
		if (pressedView != null && pressedView.getParent() == this) {
			canvas.drawRect(pressedView.getLeft(), pressedView.getTop(), pressedView.getRight(),
					pressedView.getBottom(), pressedPaint);
		}
	}

	private void setPressedView(View view) {
		if (view != pressedView) {
			pressedView = view;
			invalidate();
		}
	}

	private void scrollToClamped(int y) {
		if (adapter == null) {
			return;
		}
		populateTo(y + getHeight());
		scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
		populate();
		invalidate();
	}

	private int maxScroll() {
		int bottom = 0;
		for (int columnBottom : columnBottoms) {
			bottom = Math.max(bottom, columnBottom);
		}
		return Math.max(0, bottom + getPaddingBottom() - getHeight());
	}

	private int columnWidth() {
		int space = getWidth() - getPaddingLeft() - getPaddingRight() - itemMargin * (columnCount - 1);
		return Math.max(0, space / columnCount);
	}

	private int columnLeft(int column) {
		return getPaddingLeft() + column * (columnWidth() + itemMargin);
	}

	/** Places further items under the shortest column until that column reaches bottom. */
	private void populateTo(int bottom) {
		if (columnBottoms.length != columnCount) {
			columnBottoms = new int[columnCount];
			for (int i = 0; i < columnCount; i++) {
				columnBottoms[i] = getPaddingTop() - itemMargin;
			}
		}
		while (records.size() < adapter.getCount()) {
			int column = 0;
			for (int i = 1; i < columnCount; i++) {
				if (columnBottoms[i] < columnBottoms[column]) {
					column = i;
				}
			}
			if (columnBottoms[column] + itemMargin >= bottom) {
				break;
			}
			int position = records.size();
			View view = obtainView(position);
			int top = columnBottoms[column] + itemMargin;
			records.add(new Record(column, top, view.getMeasuredHeight()));
			columnBottoms[column] = top + view.getMeasuredHeight();
			addScrap(view);
		}
	}

	/** Attaches the items that lie in view and recycles the others. */
	private void populate() {
		if (adapter == null || getWidth() == 0) {
			return;
		}
		if (dataChanged) {
			dataChanged = false;
			recycleAll();
			while (records.size() > adapter.getCount()) {
				records.remove(records.size() - 1);
			}
			recomputeColumnBottoms();
		}
		int top = getScrollY();
		int bottom = top + getHeight();
		populateTo(bottom);
		for (int i = active.size() - 1; i >= 0; i--) {
			int position = active.keyAt(i);
			Record record = records.get(position);
			if (record.top >= bottom || record.top + record.height <= top) {
				View view = active.valueAt(i);
				active.removeAt(i);
				removeViewInLayout(view);
				addScrap(view);
			}
		}
		for (int position = 0; position < records.size(); position++) {
			Record record = records.get(position);
			if (record.top >= bottom || record.top + record.height <= top || active.get(position) != null) {
				continue;
			}
			View view = obtainView(position);
			if (view.getMeasuredHeight() != record.height) {
				addScrap(view);
				truncate(position);
				populate();
				return;
			}
			addViewInLayout(view, -1, view.getLayoutParams(), true);
			view.layout(columnLeft(record.column), record.top, columnLeft(record.column) + view.getMeasuredWidth(),
					record.top + record.height);
			active.put(position, view);
		}
		invalidate();
	}

	/** Forgets where the items from position on lie, for an item whose height changed. */
	private void truncate(int position) {
		while (records.size() > position) {
			records.remove(records.size() - 1);
		}
		for (int i = active.size() - 1; i >= 0; i--) {
			if (active.keyAt(i) >= position) {
				View view = active.valueAt(i);
				active.removeAt(i);
				removeViewInLayout(view);
				addScrap(view);
			}
		}
		recomputeColumnBottoms();
	}

	private void recomputeColumnBottoms() {
		columnBottoms = new int[columnCount];
		for (int i = 0; i < columnCount; i++) {
			columnBottoms[i] = getPaddingTop() - itemMargin;
		}
		for (Record record : records) {
			columnBottoms[record.column] = Math.max(columnBottoms[record.column], record.top + record.height);
		}
	}

	/** The adapter's view of position, made from a reusable view where one is free, and measured. */
	private View obtainView(int position) {
		int type = adapter.getItemViewType(position);
		List<View> free = type < 0 ? null : scrap.get(type);
		View convert = free == null || free.isEmpty() ? null : free.remove(free.size() - 1);
		View view = adapter.getView(position, convert, this);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp);
		}
		int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(MeasureSpec.makeMeasureSpec(columnWidth(), MeasureSpec.EXACTLY), heightSpec);
		viewTypes.put(view, type);
		return view;
	}

	private void addScrap(View view) {
		Integer type = viewTypes.get(view);
		if (type == null || type < 0) {
			return;
		}
		List<View> free = scrap.get(type);
		if (free == null) {
			free = new ArrayList<View>();
			scrap.put(type, free);
		}
		free.add(view);
	}

	private void recycleAll() {
		for (int i = 0; i < active.size(); i++) {
			View view = active.valueAt(i);
			removeViewInLayout(view);
			addScrap(view);
		}
		active.clear();
	}

	private View childAt(float x, float y) {
		int contentY = Math.round(y) + getScrollY();
		for (int i = 0; i < active.size(); i++) {
			View view = active.valueAt(i);
			if (x >= view.getLeft() && x < view.getRight() && contentY >= view.getTop() && contentY < view.getBottom()) {
				return view;
			}
		}
		return null;
	}

	private int positionOf(View view) {
		int index = view == null ? -1 : active.indexOfValue(view);
		return index < 0 ? -1 : active.keyAt(index);
	}
}
