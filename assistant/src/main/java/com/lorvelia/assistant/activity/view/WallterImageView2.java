/*
 * Shows one image that loads itself in the background when its stored vertical offset comes near
 * the visible part of a scrolled area, and frees the bitmap when it is far away. A caller sets
 * url, y and mheith, then calls refresh with each scroll offset. A load runs on a worker thread
 * that reads a cache file on external storage or downloads and saves the image. The result comes
 * back through handler, which clears isloading and installs it with setbitmap.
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

import com.lorvelia.assistant.activity.api.WebUtils;
import com.lorvelia.util.Confing;
import com.lorvelia.util.ToolUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class WallterImageView2 extends ImageView {

	/**
	 * The bitmap on screen; setbitmap and releasebitmap recycle it, so other code holding it must
	 * not draw it after it is replaced.
	 */
	public Bitmap mBitmap;
	private String url;
	private int y;
	private int mheith;
	private int with;
	private Object object;

	/**
	 * True from the start of a load until handler gets its result, so refresh starts only one load
	 * per view at a time.
	 */
	private boolean isloading;
	/**
	 * Created without a Looper argument, so it runs setbitmap on the thread that constructs the
	 * view.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			isloading = false;
			setbitmap((Bitmap) msg.obj);
		};
	};
	private boolean sdcardisok;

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

	public WallterImageView2(Context contex, AttributeSet attrs, int model) {
		super(contex, attrs, model);
	}

	@SuppressWarnings("deprecation")
	public WallterImageView2(Context contex) {
		super(contex);
		// Only this constructor checks storage; with the three-argument one sdcardisok stays
		// false, so every load downloads and nothing is saved.
		sdcardisok = sdcardisok();
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	/**
	 * Overrides View.getY, so it returns the offset given to setY(int), not the view's laid-out
	 * position.
	 */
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
		// Skips the bitmap already shown so it is not recycled while being installed.
		if (bitmap != mBitmap) {
			if (mBitmap != null && !mBitmap.isRecycled())
				mBitmap.recycle();
			mBitmap = bitmap;
			setImageBitmap(mBitmap);
		}
	}

	public void releasebitmap() {
		if (mBitmap != null) {
			synchronized (mBitmap) {
				if (mBitmap != null) {
					setImageBitmap(null);
					mBitmap.recycle();
				}
				mBitmap = null;
			}
		}
	}

	/**
	 * Example with screenheight 800 and scrolly 1000: a view at y 1500 with mheith 300 overlaps
	 * the screen and loads if it has no bitmap; at y 3500 it is past 2400 + 1000 and is released;
	 * between those bands nothing changes.
	 */
	public void refresh(int scrolly) {

		// 在可见范围内且尚未加载的图片，开始加载；远离可见范围的图片，释放
		if (!(getmHeith() + getY() < scrolly || getY() > Confing.screenheight + scrolly) && !isloading
				&& mBitmap == null) {
			toload();
			isloading = true;
		}else if (getY() < scrolly - Confing.screenheight * 2 || getY() > Confing.screenheight * 3
				+ scrolly) {
			releasebitmap();
		}

	}

	public void toload() {
		Thread load = new Thread(new loadthread(handler, getUrl()));
		load.start();
	}

	class loadthread extends Thread {
		private Handler handler;
		private String url;

		public loadthread(Handler hand, String url) {
			this.handler = hand;
			this.url = url;
		}

		@Override
		public void run() {
			Bitmap b = getbitmap(url);
			Message msg = handler.obtainMessage();
			msg.obj = b;
			msg.what = 1;
			handler.sendMessage(msg);
			super.run();
		}

		public Bitmap getbitmap(String url) {

			Bitmap bitmap = null;
			File filemap = null;

			// The cache name is the text after the last slash, query included: .../a/b.jpg becomes
			// b.jpg under Confing.to8to_cach.
			if (!url.contains("?"))
				filemap = new File(Confing.to8to_cach + "/" + url.substring(url.lastIndexOf("/") + 1, url.length()));
			else
				filemap = new File(Confing.to8to_cach + "/" + url.substring(url.lastIndexOf("/") + 1, url.length()));

			if (sdcardisok && filemap.exists()) {
				FileInputStream input = null;
				try {
					input = new FileInputStream(filemap);
					bitmap = BitmapFactory.decodeStream(input);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (input != null) {
							input.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			} else {
				bitmap = WebUtils.getbitmap(url);

				if (sdcardisok) {
					HashMap<String, Bitmap> b = new HashMap<String, Bitmap>();
					b.put(url, bitmap);
					ToolUtil.savetosdcard(url, bitmap);
				}

			}
			return bitmap;
		}

	}

	public boolean sdcardisok() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			return true;

		} else {
			return false;
		}

	}

}
