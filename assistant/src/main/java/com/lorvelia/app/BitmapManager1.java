package com.lorvelia.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.lorvelia.assistant.activity.api.WebUtils;
import com.lorvelia.assistant.activity.view.BigImageView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads big pictures into BigImageViews, from the network (http urls) or from local files,
 * keeping the most recently used ones in memory. One shared instance; getinstance's size is the
 * number of bitmaps kept, threadscount the number of loading threads of a new instance.
 */
public class BitmapManager1 {

	public static int threadscount = 3;

	private static BitmapManager1 instance;

	private final int size;
	private final ExecutorService executor;
	private final Map<String, Bitmap> cache;
	private final Map<BigImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap<BigImageView, String>());
	private Drawable placeholder;

	private BitmapManager1(int size) {
		this.size = size;
		executor = Executors.newFixedThreadPool(threadscount);
		cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(size,
				0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
				return size() > BitmapManager1.this.size;
			}
		});
	}

	/**
	 * The shared instance; size counts only when it is created.
	 */
	public static synchronized BitmapManager1 getinstance(int size) {
		if (instance == null) {
			instance = new BitmapManager1(size);
		}
		return instance;
	}

	public Drawable getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(Drawable placeholder) {
		this.placeholder = placeholder;
	}

	/**
	 * Shows url's bitmap in view: at once when it is kept, otherwise the placeholder until it is
	 * loaded. A view that was given another url meanwhile keeps that one.
	 */
	public void loadBitmap(final String url, final BigImageView view) {
		views.put(view, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null && !bitmap.isRecycled()) {
			view.setImageBitmap(bitmap);
			return;
		}
		if (placeholder != null) {
			view.setImageDrawable(placeholder);
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null && url.equals(views.get(view))) {
					view.setImageBitmap((Bitmap) msg.obj);
				}
			}
		};
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap b = url.startsWith("http") ? WebUtils.getbitmap(url)
						: decodeFile(url);
				if (b != null) {
					cache.put(url, b);
				}
				handler.sendMessage(handler.obtainMessage(0, b));
			}
		});
	}

	private static Bitmap decodeFile(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 1024) {
			opts.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * Empties the views and frees every kept bitmap.
	 */
	public static synchronized void recycle() {
		if (instance == null) {
			return;
		}
		synchronized (instance.views) {
			for (BigImageView view : instance.views.keySet()) {
				view.releasebitmap();
			}
			instance.views.clear();
		}
		synchronized (instance.cache) {
			for (Bitmap b : instance.cache.values()) {
				b.recycle();
			}
			instance.cache.clear();
		}
	}
}
