/*
 * Contract for a touch handler that turns motion events into gestures reported to an
 * OnGestureListener.
 */
package com.lorvelia.assistant.activity.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);
    public void setOnGestureListener(OnGestureListener listener);
    public boolean isScaling();
}
