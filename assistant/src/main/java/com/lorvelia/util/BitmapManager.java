/*
 * Loads bitmaps for ImageViews by URL through a shared in-memory cache of up to 30 entries, a
 * background thread pool and a directory on external storage. getinstance() lazily runs init(),
 * which every instance method depends on. loadBitmap records the URL each view wants and serves a
 * live cached bitmap at once; otherwise queueJob submits a ThreadDownImage, unless onfliping is
 * set. The worker downloads the image, caches it on the pool thread and messages a Handler. The
 * Handler sets it only if the view still wants that URL.
 */
package com.lorvelia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class BitmapManager {

	public static File file;

	public static boolean onfliping = false;

	public Bitmap placeholder;

	public static boolean isOnfliping() {
		return onfliping;
	}

	public synchronized static void setOnfliping(boolean onfliping) {
		BitmapManager.onfliping = onfliping;
	}

	/**
	 * Holds the last URL requested for each view, with weak keys. The Handler and the eviction
	 * code both read it.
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
					private static final long serialVersionUID = 1L;

					@Override
					protected boolean removeEldestEntry(
							Map.Entry<String, Bitmap> eldest) {
						// Adding the 31st URL evicts the least recently used one. Iterating a
						// synchronized map requires holding its lock, hence the block. Because
						// puts happen on pool threads, clearing each view that shows the evicted
						// bitmap, and recycling it, is posted to that view's thread.
						if (size() > 30) {
							synchronized (imageViews) {
								Set<Map.Entry<ImageView, String>> imageEntries = imageViews
										.entrySet();
								for (Map.Entry<ImageView, String> entry : imageEntries) {
									if (eldest.getKey().equals(entry.getValue())) {
										final ImageView view = entry.getKey();
										final Bitmap old = eldest.getValue();
										view.post(new Runnable() {
											@Override
											public void run() {
												view.setImageBitmap(null);
												old.recycle();
											}
										});
									}
								}
							}
							return true;
						} else
							return false;
					};
				});

		// 初始化线程池
		BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
		// With an unbounded queue the pool stays at three threads and extra jobs wait.
		executor = new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS, queue);

		if (sdcardisok() && file == null) {
			file = new File(Confing.to8to_cach);
		}
	}

	private static BitmapManager instance;

	/*
	 * 获取实例
	 */
	public static BitmapManager getinstance() {
		if (instance == null) {
			// The first call runs init. Until then cache and executor are null.
			init();
			instance = new BitmapManager();
		}

		return instance;
	}

	/*
	 * 私有构造函数
	 */
	private BitmapManager() {

	}

	public void setPlaceholder(Bitmap bmp) {
		placeholder = bmp;

	}

	public Bitmap getBitmapFromCache(String url) {
		// Removing and re-adding the entry marks it most recently used. Returns null on a miss.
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
				// A view rebound to another URL during the download ignores this result. A null
				// result shows the placeholder.
				if (tag != null && tag.equals(url)) {
					if (msg.obj != null) {
						imageView.setImageBitmap((Bitmap) msg.obj);
					} else {
						imageView.setImageBitmap(placeholder);
					}
				}
			}
		};
		Log.i("osme", "空的");
		// While onfliping is true nothing is fetched and the view is left as it is.
		if (!onfliping) {
			Log.i("osme", "加载");
			executor.submit(new ThreadDownImage(handler, url));
		}

	}

	public void loadBitmap(final String url, final ImageView imageView) {

		imageView.setTag(url);

		imageViews.put(imageView, url);
		Bitmap bitmap = getBitmapFromCache(url);
		// A recycled bitmap cannot be drawn, so it is handled like a miss and fetched again.
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			Log.i("osme", "不空的");
		} else {
			queueJob(url, imageView);
		}

	}

	private Bitmap downloadBitmap(String url) {
		Bitmap bitmap = getbitmap(url);
		Log.i("osme", "加载完了");
		if (bitmap != null) {
			// This put runs on the pool thread and may trigger eviction here, which is why
			// eviction posts its view work.
			cache.remove(url);
			cache.put(url, bitmap);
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

			Log.i("osme", "jia");
			Bitmap bmp = downloadBitmap(url);

			Log.i("osme", "jia在了");
			if (bmp == null) {
				Log.i("osme", "空的是");
			}
			Message message = Message.obtain();
			message.obj = bmp;
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			handler.sendMessage(message);

		}
	}

	/**
	 * Never reads the disk copy: every call with a non-null URL downloads. When file is set, the
	 * result is written to disk on a separate thread. A null URL or an OutOfMemoryError gives
	 * null.
	 */
	public Bitmap getbitmap(String url) {
		Log.i("osme", String.valueOf(url));
		Bitmap bmp = null;

		if (bmp == null) {

			if (url == null) {

				bmp = null;
			} else {
				try {
					Log.i("osme", "加载中..." + url);
					bmp = WebUtils.getbitmap(url);
					if (file != null) {
						new SavaSdDCard(bmp, url).start();
					}

				} catch (OutOfMemoryError e) {
					System.gc();
					bmp = null;
				}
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

		// The file name is the MD5 of the URL plus ".jpg". An unreadable file decodes to null.
		File imageFile = new File(file, MD5Util.getMD5String(url) + ".jpg");
		if (imageFile.exists()) {
			try {
				FileInputStream fis = new FileInputStream(imageFile);
				try {
					bitmap = BitmapFactory.decodeStream(fis);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}

		}

		return bitmap;
	}

	private void storeInSDCard(Bitmap bitmap, String url) {

		if (bitmap != null) {

			// mkdir creates only the last directory, so a missing parent makes the write fail.
			// That failure is only printed.
			if (!file.exists()) {
				file.mkdir();
			}

			File imageFile = new File(file, MD5Util.getMD5String(url) + ".jpg");
			try {
				imageFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(imageFile);
				try {
					// Stored as JPEG at quality 100, whatever the source format was.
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

}
