/*
 * An ImageView whose height can be fixed in code: a positive height given to the int constructor
 * replaces the parent's height spec with an exact one in onMeasure, while width still follows the
 * parent. Setting a drawable logs the size of its bounds, then passes it to ImageView unchanged.
 */
package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class ScalImageView extends ImageView {
	private float  scrollimgwith_height=2.1f;
	private float imgheight=0;
	private float scrennwith=480;
public ScalImageView(Context context) {
	super(context);

}
public ScalImageView(Context context,int imgheight) {
	super(context);
	this.imgheight=imgheight;

}

public ScalImageView(Context context, AttributeSet attrs) {
	super(context, attrs);

}
public ScalImageView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);

}
@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	// The height that the int constructor set is exact; without it the parent's spec holds.
	super.onMeasure(widthMeasureSpec, imgheight > 0 ? MeasureSpec.makeMeasureSpec((int) imgheight, MeasureSpec.EXACTLY) : heightMeasureSpec);
}
@Override
public void setImageDrawable(Drawable drawable) {
	if(drawable!=null){
	// Bounds, not intrinsic size, are read here, so a drawable whose bounds were never set logs 0
	// by 0.
	int height = drawable.getBounds().height();
	int with =	drawable.getBounds().width();
	Log.i("osme", "height:"+height+"  with:"+with);
	}

	super.setImageDrawable(drawable);
}
	
	
}
