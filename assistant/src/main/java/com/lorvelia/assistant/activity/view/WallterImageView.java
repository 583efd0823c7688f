/*
 * An ImageView tile that loads and frees its bitmap as the user scrolls. refresh compares the
 * stored y and height with the scroll offset: it starts a background load when the tile meets the
 * screen, and it frees the bitmap when the tile is far away. The loader reads a cached file named
 * after the URL's last segment, or else downloads the image. It posts the result to a Handler,
 * which installs it with setbitmap. isloading and mBitmap are shared between these steps, so no
 * second load starts while one is pending or a bitmap is held.
 */
package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvelia.assistant.activity.PictruesActivity2;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.assistant.activity.api.WebUtils;
import com.lorvelia.util.Confing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class WallterImageView extends ImageView {

	private boolean isloading;
	public Bitmap mBitmap;
	private int y;
	private int mheith;
	private int with;
	private String url;
	private int index;
	private Object object;
	private boolean sdcardisok;

	/**
	 * Bound to the looper of the thread that builds the view; it clears isloading before
	 * installing the bitmap, which is null when decoding fails.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			isloading = false;
			setbitmap((Bitmap) msg.obj);
		}
	};
	private int column_index;
	private int id;

	public WallterImageView(Context context) {
		super(context);
	}

	public WallterImageView(Context contex, int with, int mHeith, String url,
			int column_index, int y, int index) {
		super(contex);
		this.column_index = column_index;
		this.with = with;
		this.mheith = mHeith;
		this.url = url;
		this.y = y;
		this.index = index;
		// Storage state is sampled once here; the other constructors leave sdcardisok false, so
		// their loads always skip the file cache.
		sdcardisok = sdcardisok();

	}

	public WallterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * gettersandsetters
	 * 
	 */
	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public int getMheith() {
		return mheith;
	}

	public void setMheith(int mheith) {
		this.mheith = mheith;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	@Override
	public float getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getColumn_index() {
		return column_index;
	}

	public void setColumn_index(int column_index) {
		this.column_index = column_index;
	}

	public float getWith() {
		return with;
	}

	public void setWith(int with) {
		this.with = with;
	}

	public int getmHeith() {
		return mheith;
	}

	public void setmHeith(int heith) {
		this.mheith = heith;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setbitmap(Bitmap bitmap) {

		// The same instance is ignored, so a bitmap is never recycled while being set again;
		// passing null recycles the current bitmap and clears the image.
		if (bitmap == mBitmap)
			return;
		else {
			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
			mBitmap = bitmap;
			setImageBitmap(mBitmap);
		}
	}

	public void releasebitmap() {
		if (mBitmap != null)
			synchronized (mBitmap) {
				if (mBitmap != null) {
					setImageBitmap(null);
					mBitmap.recycle();
				}
				mBitmap = null;
			}
	}

	public void refresh(int scrolly) {
		// load only while the view lies inside the visible screen area
		if (!(getmHeith() + getY() < scrolly)
				&& !(getY() > (Confing.screenheight + scrolly)))

		{
			// With screenheight 800 and scrolly 1000, a 300-tall view at y 750 qualifies because
			// 750 + 300 ≥ 1000 and 750 ≤ 1800.
			if (!isloading && mBitmap == null) {
				To8toApplication.getInstance();
				if (To8toApplication.netIsok) {
					isloading = true;
					toload();
					// Returning here skips the release test below for this call.
					return;
				}
			}
		}

		// With screenheight 800 and scrolly 1000, release happens below y -600 or above 3400;
		// tiles between the two bands keep whatever bitmap they hold.
		if (getY() < scrolly - Confing.screenheight * 2
				|| getY() > Confing.screenheight * 3 + scrolly) {
			releasebitmap();
		}
	}

	public void toload() {
		new Thread(new loadthread(handler, getUrl())).start();
		isloading = true;
	}

	class loadthread extends Thread {
		private Handler handler;
		private String url;

		public loadthread(Handler handler, String url) {
			this.handler = handler;
			this.url = url;
		}

		@Override
		public void run() {
			Bitmap b = getbitmap(url);
			Message msg = handler.obtainMessage();
			msg.obj = b;
			msg.what = 1;
			// The bitmap travels in msg.obj; handleMessage does not read what.
			handler.sendMessage(msg);

			super.run();
		}

		public Bitmap getbitmap(String url) {
			Bitmap bitmap = null;
			File file;
			FileInputStream fis = null;
			// Both branches build the same path from the text after the last slash, query
			// included, so a URL ending in /b.jpg?x=1 maps to b.jpg?x=1 in the cache folder.
			if (!url.contains("?")) {
				String path = Confing.to8to_cach
						+ "/"
						+ url.substring(url.lastIndexOf("/") + 1, url.length());
				file = new File(path);
			} else {
				String path = Confing.to8to_cach
						+ "/"
						+ url.substring(url.lastIndexOf("/") + 1, url.length());
				file = new File(path);
			}
			// On a cache hit the file is decoded from disk, and the stream is closed in finally
			// whether or not decoding succeeds.
			if (sdcardisok && file.exists()) {
				try {
					fis = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(fis);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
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
			} else {
				new BitmapFactory.Options();
				long time = System.currentTimeMillis();
				bitmap = WebUtils.getbitmap(url);
				time = System.currentTimeMillis();
				// Only when storage is mounted is the download passed to PictruesActivity2, as a
				// one-entry map keyed by the full url.
				if (sdcardisok) {
					HashMap<String, Bitmap> b = new HashMap<String, Bitmap>();
					b.put(url, bitmap);
					PictruesActivity2.addbitmaptolist(b);
				}

			}

			return bitmap;

		}
	}

	public boolean sdcardisok() {
		String state = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED counts; a read-only or missing card makes the loader download
		// instead.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

}
