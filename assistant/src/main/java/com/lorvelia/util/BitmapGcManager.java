/*
 * Loads bitmaps for ImageViews by URL through a shared in-memory cache, a background thread pool
 * and a directory on external storage. getinstance() lazily runs init(), which builds the cache,
 * the pool and the disk directory; every instance method relies on them. loadBitmap records which
 * URL each view currently wants, serves a cache hit at once, and otherwise queueJob submits a
 * ThreadDownImage. The worker tries the disk copy, then the network, and hands the result to a
 * Handler. The Handler shows it only if the view still wants that URL.
 */
package com.lorvelia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lorvelia.assistant.activity.api.WebUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapGcManager {

	/**
	 * Disk cache directory. It is set only in init, and only when external storage is mounted;
	 * while it is null, downloads are not written to disk.
	 */
	public static File file;

	/**
	 * While true, queueJob submits no download, so the view keeps whatever it already shows.
	 */
	public static boolean onfliping = false;

	public Bitmap placeholder;

	public static boolean isOnfliping() {
		return onfliping;
	}

	public synchronized static void setOnfliping(boolean onfliping) {
		BitmapGcManager.onfliping = onfliping;
	}

	/**
	 * Holds the last URL requested for each view. Weak keys let discarded views be collected. The
	 * Handler and the eviction code read this map to find which view a URL belongs to.
	 */
	private static Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private static Map<String, Bitmap> cache;

	private static ThreadPoolExecutor executor;

	// 初始化
	public static void init() {
		// 初始化缓存
		cache = Collections
				.synchronizedMap(new LinkedHashMap<String, Bitmap>(30, 0.75f,
						true) {
					@Override
					protected boolean removeEldestEntry(
							Map.Entry<String, Bitmap> eldest) {
						// Runs after every put on this access-ordered map, so adding the 21st URL
						// evicts the least recently used one. Each view still mapped to the
						// evicted URL is cleared before the bitmap is recycled, so no view keeps
						// drawing it. If no view maps to it, the bitmap is only dropped.
						if (size() > 20) {
							Set<Map.Entry<ImageView, String>> imageEntries = imageViews
									.entrySet();
							for (Map.Entry<ImageView, String> entry : imageEntries) {
								if (eldest.getKey().equals(entry.getValue())) {
									entry.getKey().setImageBitmap(null);
									eldest.getValue().recycle();
								}
							}
							return true;
						} else
							return false;
					};
				});

		// 初始化线程池
		BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
		// Because the queue is unbounded, the pool never grows past three threads and further jobs
		// wait in the queue.
		executor = new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS, queue);

		if (sdcardisok() && file == null) {
			file = new File(Confing.to8to_cach);
		}
	}

	private static BitmapGcManager instance;

	/*
	 * 获取实例
	 */
	public static BitmapGcManager getinstance() {
		// The first call runs init. Until then cache and executor are null.
		if (instance == null) {
			init();
			instance = new BitmapGcManager();
		}

		return instance;
	}

	/*
	 * 私有构造函数
	 */
	private BitmapGcManager() {

	}

	public void setPlaceholder(Bitmap bmp) {
		placeholder = bmp;

	}

	public Bitmap getBitmapFromCache(String url) {
		// Removing and re-adding the entry moves it to the most recently used end, so it is
		// evicted last. Returns null on a miss.
		if (cache.containsKey(url)) {
			Bitmap bitmap = cache.get(url);
			cache.remove(url);
			cache.put(url, bitmap);
			return bitmap;
		} else {
			return null;
		}

	}

	public void queueJob(final String url, final ImageView imageView) {
		/* Create handler in UI thread. */
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String tag = (String) imageViews.get(imageView);
				// If loadBitmap rebound this view to another URL while the download ran, the
				// result is dropped.
				if (tag != null && tag.equals(url)) {
					if (msg.obj != null) {
						imageView.setBackgroundResource(0);
						Bitmap bm = (Bitmap) msg.obj;
						imageView.setImageBitmap((Bitmap) msg.obj);

						AlphaAnimation alphaAnimation = new AlphaAnimation(0,
								1);
						alphaAnimation.setDuration(800);
						imageView.setAnimation(alphaAnimation);
						imageView.startAnimation(alphaAnimation);

						cache.put(url, bm);
					} else {
						// A null result, from a failed download or an OutOfMemoryError, shows the
						// placeholder. That is null if setPlaceholder was never called.
						imageView.setImageBitmap(placeholder);
					}
				}
			}
		};

		if (!onfliping) {
			executor.submit(new ThreadDownImage(handler, url));
		}

	}

	public void loadBitmap(final String url, final ImageView imageView) {

		// The view's URL is recorded before the lookup, so a late result for an earlier URL is
		// rejected in handleMessage.
		imageView.setTag(url);

		imageViews.put(imageView, url);
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);

		} else {
			queueJob(url, imageView);
		}

	}

	private Bitmap downloadBitmap(final String url) {
		final Bitmap bitmap = getbitmap(url);
		if (bitmap != null) {
			// Runs on a pool thread, so the cache update is posted to the main Looper. This keeps
			// eviction, which touches views, on the UI thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					cache.remove(url);
					cache.put(url, bitmap);
				}
			});
		}

		return bitmap;
	}

	public static boolean sdcardisok() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	class ThreadDownImage implements Runnable {
		Handler handler;
		String url;

		public ThreadDownImage(Handler handler, String url) {
			this.handler = handler;
			this.url = url;

		}

		@Override
		public void run() {
			Bitmap bmp = downloadBitmap(url);
			Message message = Message.obtain();
			message.obj = bmp;
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			handler.sendMessage(message);

		}
	}

	/**
	 * Tries the disk copy first, then the network. A fresh download is saved on its own thread
	 * without waiting. An OutOfMemoryError yields null.
	 */
	public Bitmap getbitmap(String url) {
		Bitmap bmp = getBitmapFromSDcard(url);
		if (bmp == null) {

			try {
				bmp = WebUtils.getbitmap(url);
				if (file != null) {
					new SavaSdDCard(bmp, url).start();
				}

			} catch (OutOfMemoryError e) {
				System.gc();
				bmp = null;
			}

		}

		return bmp;

	}

	public class SavaSdDCard extends Thread {
		Bitmap bitmap;
		String url;

		public SavaSdDCard(Bitmap bitmap, String url) {
			this.bitmap = bitmap;
			this.url = url;

		}

		@Override
		public void run() {
			storeInSDCard(bitmap, url);
		}
	}

	public Bitmap getBitmapFromSDcard(String url) {
		Bitmap bitmap = null;

		// The file name is the MD5 of the URL plus ".jpg", so a given URL always maps to the same
		// file. decodeStream returns null for an unreadable file, which callers treat as a miss.
		File imageFile = new File(file, MD5Util.getMD5String(url) + ".jpg");
		if (imageFile.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(imageFile);
				bitmap = BitmapFactory
						.decodeStream(fis);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		return bitmap;
	}

	private void storeInSDCard(Bitmap bitmap, String url) {

		if (bitmap != null) {

			// mkdir creates only the last directory. If its parent is missing, createNewFile
			// throws and the error is only printed.
			if (!file.exists()) {
				file.mkdir();
			}

			File imageFile = new File(file, MD5Util.getMD5String(url) + ".jpg");
			try {
				imageFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(imageFile);
				try {
					// Re-encodes as JPEG at quality 100, whatever the source format was.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 释放主存中的bitmap
	 */
	public static void recycle() {

		// Clears every tracked view first so none draws a recycled bitmap, then recycles all
		// cached bitmaps and empties the cache. The cache stays usable afterwards.
		Set<Map.Entry<ImageView, String>> imageEntries = imageViews.entrySet();
		for (Map.Entry<ImageView, String> entry : imageEntries) {
			entry.getKey().setImageBitmap(null);
		}

		if (cache != null) {
			Set<Map.Entry<String, Bitmap>> entrySet = cache.entrySet();

			for (Map.Entry<String, Bitmap> bitmap : entrySet) {
				bitmap.getValue().recycle();
			}
			cache.clear();

			System.gc();
		}
	}

}
