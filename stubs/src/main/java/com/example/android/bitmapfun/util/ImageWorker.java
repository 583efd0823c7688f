// A small working replacement of bitmapfun's ImageWorker: loads an image into an ImageView on a background thread, through the memory cache, cancelling the earlier load of a reused view.
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class ImageWorker {

	private static final int FADE_IN_TIME = 200;
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageWorker");
			t.setDaemon(true);
			return t;
		}
	});
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected final Context mContext;
	private ImageCache imageCache;
	private boolean fadeInBitmap = true;
	private volatile boolean exitTasksEarly;
	private boolean pauseWork;
	private final Object pauseWorkLock = new Object();

	protected ImageWorker(Context context) {
		mContext = context;
	}

	/**
	 * Shows the image of data (a URL) in imageView: at once from the memory cache, else loaded on a
	 * background thread. A transparent placeholder shows meanwhile.
	 */
	public void loadImage(Object data, ImageView imageView) {
		if (data == null) {
			return;
		}
		String key = String.valueOf(data);
		Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromMemCache(key);
		if (bitmap != null) {
			cancelWork(imageView);
			imageView.setImageBitmap(bitmap);
		} else if (cancelPotentialWork(key, imageView)) {
			LoadTask task = new LoadTask(key, imageView);
			imageView.setImageDrawable(new LoadingDrawable(task));
			EXECUTOR.execute(task);
		}
	}

	/** Keeps decoded images in memory (and, through the fetcher, downloads on disk) as params say. */
	public void addImageCache(Object fragmentManager, ImageCache.ImageCacheParams params) {
		imageCache = new ImageCache(params);
	}

	public void setImageFadeIn(boolean fadeIn) {
		fadeInBitmap = fadeIn;
	}

	/** While set, loads that finish show nothing and loads not yet started are skipped. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		setPauseWork(false);
	}

	/** While set, loads wait before they start (the apps set it during a fling). */
	public void setPauseWork(boolean pause) {
		synchronized (pauseWorkLock) {
			pauseWork = pause;
			if (!pause) {
				pauseWorkLock.notifyAll();
			}
		}
	}

	/** Every download is written whole when it arrives, so nothing waits to be flushed. */
	public void flushCache() {
	}

	/** Later loads no longer read or write the disk cache. */
	public void closeCache() {
		if (imageCache != null) {
			imageCache.close();
		}
	}

	public static void cancelWork(ImageView imageView) {
		LoadTask task = getTask(imageView);
		if (task != null) {
			task.cancelled = true;
		}
	}

	ImageCache getImageCache() {
		return imageCache;
	}

	/** Loads the bitmap of data; runs on a background thread. Null when it can't be had. */
	protected abstract Bitmap processBitmap(Object data);

	private static boolean cancelPotentialWork(String key, ImageView imageView) {
		LoadTask task = getTask(imageView);
		if (task != null) {
			if (task.key.equals(key)) {
				return false;
			}
			task.cancelled = true;
		}
		return true;
	}

	private static LoadTask getTask(ImageView imageView) {
		Drawable drawable = imageView == null ? null : imageView.getDrawable();
		return drawable instanceof LoadingDrawable ? ((LoadingDrawable) drawable).task.get() : null;
	}

	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		if (fadeInBitmap) {
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(mContext.getResources(), bitmap) });
			imageView.setImageDrawable(td);
			td.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	private static class LoadingDrawable extends ColorDrawable {
		final WeakReference<LoadTask> task;

		LoadingDrawable(LoadTask task) {
			super(Color.TRANSPARENT);
			this.task = new WeakReference<LoadTask>(task);
		}
	}

	private class LoadTask implements Runnable {
		final String key;
		final WeakReference<ImageView> view;
		volatile boolean cancelled;

		LoadTask(String key, ImageView imageView) {
			this.key = key;
			this.view = new WeakReference<ImageView>(imageView);
		}

		@Override
		public void run() {
			synchronized (pauseWorkLock) {
				while (pauseWork && !cancelled) {
					try {
						pauseWorkLock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			if (cancelled || exitTasksEarly || attachedView() == null) {
				return;
			}
			final Bitmap bitmap = processBitmap(key);
			if (bitmap != null && imageCache != null) {
				imageCache.addBitmapToMemCache(key, bitmap);
			}
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					ImageView imageView = attachedView();
					if (bitmap != null && imageView != null && !cancelled && !exitTasksEarly) {
						setImageBitmap(imageView, bitmap);
					}
				}
			});
		}

		/** The view, while it still waits for this load. */
		ImageView attachedView() {
			ImageView imageView = view.get();
			return imageView != null && getTask(imageView) == this ? imageView : null;
		}
	}
}
