package com.lorvelia.assistant.activity.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.lorvelia.assistant.activity.view.photoview.gestures.GestureDetector;
import com.lorvelia.assistant.activity.view.photoview.gestures.OnGestureListener;
import com.lorvelia.assistant.activity.view.photoview.log.Logger;

/**
 * 可双指缩放、拖动、甩动的大图。图片先按居中适配显示，缩放在 1 到 3 倍之间。
 */
public class PhotoView extends ImageView implements OnGestureListener {

	private static final String TAG = "PhotoView";
	private static final float MIN_SCALE = 1f, MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	private final GestureDetector detector;
	private final OverScroller scroller;
	private final Logger logger = new AndroidLogger();

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		scroller = new OverScroller(context);
		detector = new ScaleDragDetector(context);
		detector.setOnGestureListener(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造期间调用时矩阵字段尚未初始化，布局时 setFrame 会再重置
		if (suppMatrix != null) {
			resetMatrix();
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			resetMatrix();
		}
		return changed;
	}

	private void resetMatrix() {
		suppMatrix.reset();
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		baseMatrix.reset();
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private float getScale() {
		float[] v = new float[9];
		suppMatrix.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	/** 把图片拉回视图内：小于视图的一边居中，大于视图的一边不露出空白 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			suppMatrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	private static float fix(float start, float end, int size) {
		float len = end - start;
		if (len <= size) {
			return (size - len) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getDrawable() == null) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			scroller.forceFinished(true);
		}
		// 放大后由本视图处理拖动，未放大时左右滑动交给外层 ViewPager 翻页
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || detector.isScaling());
		}
		detector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && getScale() <= MIN_SCALE) {
			performClick();
		}
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (detector.isScaling()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		if (getScale() <= MIN_SCALE) {
			return;
		}
		scroller.fling(0, 0, (int) velocityX, (int) velocityY, -getWidth() * 3, getWidth() * 3,
				-getHeight() * 3, getHeight() * 3);
		postOnAnimation(new Runnable() {
			int lastX, lastY;

			@Override
			public void run() {
				if (scroller.computeScrollOffset()) {
					onDrag(scroller.getCurrX() - lastX, scroller.getCurrY() - lastY);
					lastX = scroller.getCurrX();
					lastY = scroller.getCurrY();
					postOnAnimation(this);
				}
			}
		});
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
		logger.d(TAG, "onScale " + scale + " -> " + target);
		suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
		applyMatrix();
	}

	/** 由双指缩放和单指拖动、甩动产生手势回调 */
	private static class ScaleDragDetector implements GestureDetector {

		private final ScaleGestureDetector scaleDetector;
		private final float touchSlop, minVelocity;
		private OnGestureListener listener;
		private VelocityTracker velocityTracker;
		private float lastX, lastY;
		private boolean dragging;

		ScaleDragDetector(Context context) {
			ViewConfiguration conf = ViewConfiguration.get(context);
			touchSlop = conf.getScaledTouchSlop();
			minVelocity = conf.getScaledMinimumFlingVelocity();
			scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector d) {
					listener.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
					return true;
				}
			});
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			scaleDetector.onTouchEvent(ev);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);
				lastX = ev.getX();
				lastY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - lastX, dy = ev.getY() - lastY;
				if (!dragging) {
					dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
				}
				if (dragging) {
					listener.onDrag(dx, dy);
					lastX = ev.getX();
					lastY = ev.getY();
				}
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging && velocityTracker != null) {
					velocityTracker.addMovement(ev);
					velocityTracker.computeCurrentVelocity(1000);
					float vx = velocityTracker.getXVelocity(), vy = velocityTracker.getYVelocity();
					if (Math.max(Math.abs(vx), Math.abs(vy)) >= minVelocity) {
						listener.onFling(lastX, lastY, vx, vy);
					}
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			return true;
		}
	}

	private static class AndroidLogger implements Logger {
		public int v(String tag, String msg) { return android.util.Log.v(tag, msg); }
		public int v(String tag, String msg, Throwable t) { return android.util.Log.v(tag, msg, t); }
		public int d(String tag, String msg) { return android.util.Log.d(tag, msg); }
		public int d(String tag, String msg, Throwable t) { return android.util.Log.d(tag, msg, t); }
		public int i(String tag, String msg) { return android.util.Log.i(tag, msg); }
		public int i(String tag, String msg, Throwable t) { return android.util.Log.i(tag, msg, t); }
		public int w(String tag, String msg) { return android.util.Log.w(tag, msg); }
		public int w(String tag, String msg, Throwable t) { return android.util.Log.w(tag, msg, t); }
		public int e(String tag, String msg) { return android.util.Log.e(tag, msg); }
		public int e(String tag, String msg, Throwable t) { return android.util.Log.e(tag, msg, t); }
	}
}
