// A small working replacement of bitmapfun's ImageCache: a memory cache of decoded bitmaps, and a folder that keeps each downloaded image in a file named hashKeyForDisk(url).
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.LruCache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageCache {

	public static class ImageCacheParams {
		final File diskCacheDir;
		int memCacheSizeKb = 5 * 1024;

		public ImageCacheParams(Context context, String uniqueName) {
			diskCacheDir = getDiskCacheDir(context, uniqueName);
		}

		/** The memory cache's share of the app's maximum memory, from 0.01 to 0.8. */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
			}
			memCacheSizeKb = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	private final LruCache<String, Bitmap> memoryCache;
	private File diskCacheDir;

	ImageCache(ImageCacheParams params) {
		memoryCache = new LruCache<String, Bitmap>(params.memCacheSizeKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
		diskCacheDir = params.diskCacheDir;
	}

	Bitmap getBitmapFromMemCache(String key) {
		return memoryCache.get(key);
	}

	void addBitmapToMemCache(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	/** The file that keeps the image of key, or null once the disk cache is closed. */
	synchronized File getDiskCacheFile(String key) {
		return diskCacheDir == null ? null : new File(diskCacheDir, hashKeyForDisk(key));
	}

	synchronized void close() {
		diskCacheDir = null;
	}

	/** The hex MD5 of key, or its hash code where MD5 is missing. */
	public static String hashKeyForDisk(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		}
	}

	static File getDiskCacheDir(Context context, String uniqueName) {
		File cache = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cache = context.getExternalCacheDir();
		}
		if (cache == null) {
			cache = context.getCacheDir();
		}
		File dir = new File(cache, uniqueName);
		dir.mkdirs();
		return dir;
	}
}
