// A small working replacement of bitmapfun's ImageFetcher: downloads an image URL (HttpURLConnection), keeps the download in the disk cache folder and decodes it (BitmapFactory) scaled down to the requested size.
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageFetcher extends ImageWorker {

	private static final String TAG = "ImageFetcher";
	private static final int TIMEOUT = 15000;

	private final int imageSize;

	/** Bigger images are scaled down by powers of two, but not below imageSize on either side. */
	public ImageFetcher(Context context, int imageSize) {
		super(context);
		this.imageSize = imageSize;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		String url = String.valueOf(data);
		ImageCache cache = getImageCache();
		File file = cache == null ? null : cache.getDiskCacheFile(url);
		try {
			byte[] bytes;
			if (file != null && file.isFile()) {
				bytes = read(new FileInputStream(file));
			} else {
				bytes = download(url);
				if (file != null) {
					write(file, bytes);
				}
			}
			return decodeSampled(bytes, imageSize, imageSize);
		} catch (IOException e) {
			Log.w(TAG, "processBitmap - " + url + ": " + e);
			return null;
		}
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Written to a temporary file first, so a reader never sees half an image. */
	private static void write(File file, byte[] bytes) throws IOException {
		File tmp = new File(file.getPath() + ".tmp");
		OutputStream out = new FileOutputStream(tmp);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
		if (!tmp.renameTo(file)) {
			tmp.delete();
		}
	}

	private static Bitmap decodeSampled(byte[] bytes, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	/** The largest power of two that keeps the image at least as big as asked, on both sides. */
	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		while (reqWidth > 0 && reqHeight > 0 && width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
