/*
 * Gallery that gives a stretch effect at both ends and turns every fling into a single one-item
 * step. On touch down it records the start x and the selected index; while dragging on the first
 * or last item it shifts the whole view by the finger's offset with short translate animations,
 * and on release at an end it animates that offset back to zero. Every touch event still reaches
 * Gallery afterwards.
 */
package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Gallery;

public class PicGallery extends Gallery {
    
    
    public PicGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public PicGallery(Context context) {
        super(context);
    }
    
    public PicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * State shared by the down, move and up branches of one gesture: x is the down position, endx
     * the current drag offset, selectedIndex the item selected at down, and mxwidth bounds finger
     * travel in the move checks.
     */
    private float x;
    private float mxwidth;
    private float endx;
    private int selectedIndex;
    
    //拦截手势判断
    public boolean onTouchEvent(android.view.MotionEvent event) {
    	int action = event.getAction();
    	if(action == MotionEvent.ACTION_DOWN){
    		 x = event.getX();
    		 endx = 0;
    		 selectedIndex = getSelectedItemPosition();
    		 if(selectedIndex == 0)
    			 mxwidth = getWidth() - x;
    		//边缘检测
    		 
    		 if(selectedIndex == 0)
 				mxwidth = x;
    	}else if(action == MotionEvent.ACTION_MOVE){
    		//通过移动的位置来做麻花动画
    		//如果滑动到头则返回原点的动画
    		 if (selectedIndex == 0 || selectedIndex == this.getCount() - 1){
    			 float mx = event.getX();
    			 endx = mx - x;
    	
    			if(selectedIndex == 0){
    				// On the first item only a rightward drag counts, e.g. down at x 100 and now
    				// at 180 gives endx 80 and shifts the view 80 pixels right; with mxwidth equal
    				// to x, the last test reduces to mx > 0.
    				if(endx > 0 && endx < getWidth() && mx > x - mxwidth)
    				{//真正需要处理的地方---图片回弹需要注意
    				// A 25 ms animation with fillAfter holds the view at the offset until the next
    				// move event replaces it.
    				Animation va = new TranslateAnimation(endx, endx, 0, 0);
    				va.setDuration(25);
    				va.setFillAfter(true);
    				startAnimation(va);
    				}else{
    					// Leaving the allowed range resets endx, so the release branch will not
    					// animate a spring-back.
    					endx = 0;
    					selectedIndex = getSelectedItemPosition();
    				}
    			}else{
    				// On the last item only a leftward drag counts, up to twice the view width;
    				// mxwidth here is whatever the last down on the first item left, or 0 if there
    				// was none.
    				if((endx < 0 && endx > -getWidth() * 2)&& mx < x + mxwidth){
    				Animation va = new TranslateAnimation(endx, endx, 0, 0);
    				va.setDuration(25);
    				va.setFillAfter(true);
    				startAnimation(va);
    				}else{
    					endx = 0;
    					selectedIndex = getSelectedItemPosition();
    				}
    			}
    		 }
    	}else if(action == MotionEvent.ACTION_UP){
    		//自己处理
    		 if (selectedIndex == 0 || selectedIndex == this.getCount() - 1){
    			 int index = getSelectedItemPosition();
    			 // Springs back only when an offset is in effect and the gallery is still on an
    			 // end item, animating from endx to 0 over 300 ms.
    			 if((index == 0 || index == this.getCount() - 1) && endx != 0){
    				 Animation va = new TranslateAnimation(endx, 0, 0, 0);
    	    	    	va.setDuration(300);
    	    	    	va.setFillAfter(true);
    	    	    	startAnimation(va);
    			 }
    		 }
    	}
        // Events are always passed on, so Gallery still scrolls and selects normally beneath the
        // effect.
        return super.onTouchEvent(event);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {

        int KEvent;
        if (e2.getX()>e1.getX())
        {
            KEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        else
        {
            KEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // A swipe whose end lies right of its start maps to DPAD_LEFT and otherwise to DPAD_RIGHT,
        // so each fling moves one item whatever its speed, and returning true stops Gallery's own
        // fling scrolling.
        onKeyDown(KEvent, null);
        return true;
    } 
}
