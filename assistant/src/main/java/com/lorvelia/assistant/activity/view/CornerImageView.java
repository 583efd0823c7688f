/*
 * ImageView that rounds the corners of any non-null bitmap passed to setImageBitmap, using
 * ToolUtil.toRoundCorner with 270 as its second argument; drawables set directly are shown
 * unchanged.
 */
package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvelia.util.ToolUtil;

public class CornerImageView extends ImageView {

	private Context context;
	public CornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerImageView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		Bitmap tempbitmap = bm;
		// A null bitmap skips rounding and is passed on as is, clearing the image.
		if (bm != null) {
			tempbitmap = ToolUtil.toRoundCorner(bm, 270);
		}
		super.setImageBitmap(tempbitmap);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

}
