package com.lorvelia.steward.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TeachPagesActivityTest {

    @Test
    public void swipedToTheLastPageItsButtonSaysWhatItDoesAndOpensTheMainScreen() {
        TeachPagesActivity teach = AppRun.start(TeachPagesActivity.class, new Intent());
        ViewFlipper pages = teach.findViewById(R.id.flipper);
        for (int i = 0; i < 4; i++) {
            long t = SystemClock.uptimeMillis();
            teach.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
            teach.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 250, 300, 0));
            teach.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
        }
        assertEquals(4, pages.getDisplayedChild());
        Button start = pages.getCurrentView().findViewById(R.id.btn_ljty);
        assertEquals("立即体验", start.getText().toString());

        start.performClick();
        Intent main = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(teach.isFinishing());
    }
}
