/*
 * ImageView that keeps its own reference to the Bitmap it shows so setbitmap can recycle the old
 * one when a new one replaces it.
 */
package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BigImageView extends ImageView {

	private Bitmap mBitmap;
	public BigImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public BigImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public BigImageView(Context context) {
		super(context);
	}
	public Bitmap getmBitmap() {
		return mBitmap;
	}
	/**
	 * Stores the bitmap without showing it or recycling the old one, unlike setbitmap.
	 */
	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}
	
	protected void onDraw (Canvas canvas){
		super.onDraw(canvas);
	}
	
	/**
	 * The previous bitmap is recycled first, so it must not be used anywhere else afterwards;
	 * passing the current bitmap again does nothing.
	 */
	public void setbitmap(Bitmap b){
		if (b != mBitmap) {
			if (mBitmap != null && !mBitmap.isRecycled())
				mBitmap.recycle();
			mBitmap = b;
			this.setImageBitmap(mBitmap);
		}
	}
	/**
	 * Clears the image and drops the reference without recycling, leaving the bitmap to any other
	 * holder or the garbage collector.
	 */
	public void releasebitmap(){
		this.setImageBitmap(null);
		if(mBitmap != null)
			mBitmap = null;
	}
}
