package com.lorvelia.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.ui.own.OwnFragment;
import com.lorvelia.steward.ui.pic.PicMainFragment;
import com.lorvelia.wireless.to8to.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TMainActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void tabBarSwitchesTabs() {
        TMainActivity main = AppRun.openMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        ViewGroup tabs = main.findViewById(R.id.tab_bar);
        tabs.getChildAt(1).performClick();
        AppRun.settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PicMainFragment && f.getUserVisibleHint()));
        tabs.getChildAt(2).performClick();
        AppRun.settle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OwnFragment && f.getUserVisibleHint()));
    }

    @Test
    public void networkLossShowsTheTipThatOpensTheSettings() {
        TMainActivity main = AppRun.openMain();
        View tip = main.findViewById(R.id.error_tip);
        assertEquals(View.GONE, tip.getVisibility());
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settle();
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        assertEquals("android.settings.SETTINGS", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settle();
        assertFalse(tip.getVisibility() == View.VISIBLE);
    }
}
