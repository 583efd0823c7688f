/*
 * GridView that paints a background behind its items by tiling a resource bitmap, scaled to the
 * screen width, from the first child's top down to the view's bottom. itemheight records the tile
 * height on each draw so other code can read it.
 */
package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.lorvelia.util.Confing;
import com.lorvelia.wireless.to8to.R;

public class BookShelftGridview extends GridView{
	/**
	 * Decoded once per instance at construction; dispatchDraw works on a scaled bitmap and never
	 * replaces this field.
	 */
	private Bitmap background =BitmapFactory.decodeResource(getResources(), R.drawable.artitembg);
	public int itemheight;
	public BookShelftGridview(Context context, AttributeSet attr) {
		super(context, attr);
	}

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	Bitmap b = background;
    	 int bw = b.getWidth();
    	 int bh=b.getHeight();
    	int abc = Confing.screenwith*bh/bw;
    	// Only the width changes, to Confing.screenwith, while the height stays bh, e.g. a 480x60
    	// resource on a 720-wide screen gives 720x60 tiles.
    	b=Bitmap.createScaledBitmap(b,Confing.screenwith, bh, false);
        int top = 0;
        final int count = getChildCount();
        if (count > 0) {
            View child = getChildAt(0);
            // Starting at the first visible child's top keeps the tiles lined up with the rows as
            // the grid scrolls; with no children, tiling starts at 0.
            top = child.getTop();
        }
   
        int backgroundWidth  = b.getWidth();
        int backgroundHeight = b.getHeight();
        itemheight = backgroundHeight;
        Log.i("osme","宽度"+itemheight);
        final int width = getWidth();
        final int height = getHeight();

        // Tiles are drawn before super.dispatchDraw so the children paint on top of them.
        for (int y = top; y < height; y += backgroundHeight) {
            for (int x = 0; x < width; x += backgroundWidth) {
                canvas.drawBitmap(b, x, y, null);
            }
        }

        super.dispatchDraw(canvas);
    }

	public int getItemheight() {
		return itemheight;
	}

	public void setItemheight(int itemheight) {
		this.itemheight = itemheight;
	}
}
