package com.lorvelia.steward.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lorvelia.backend.Backend;
import com.lorvelia.loopviewpager.CenViewPager;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.ui.guide.TGuideActivity;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.steward.ui.splash.TRoomActivity;
import com.lorvelia.steward.ui.splash.TSplashSelectActivity;
import com.lorvelia.steward.ui.splash.TStageActivity;
import com.lorvelia.steward.ui.splash.TStyleActivity;
import com.lorvelia.wireless.to8to.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TLaunchActivityTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Before
    public void firstRunOnThisDevice() {
        AppRun.signOut();
    }

    @Test
    public void firstRunGoesThroughTheGuideAndKeepsTheChoices() throws Exception {
        Activity launcher = AppRun.launch();
        AppRun.pass(6000);
        Activity guide = AppRun.follow();
        assertEquals(TGuideActivity.class, guide.getClass());
        AppRun.shot(guide, "steward-guide");

        guide.findViewById(R.id.txt_login).performClick();
        Activity login = AppRun.follow();
        assertEquals(TLoginActivity.class, login.getClass());
        AppRun.signIn((TLoginActivity) login, "13800000000", "demo123");
        assertTrue(login.isFinishing());
        AppRun.returnResult(login, guide);

        Activity splash = AppRun.follow();
        assertEquals(TSplashSelectActivity.class, splash.getClass());
        AppRun.pass(500);
        splash.findViewById(R.id.guide_btn2).performClick();
        AppRun.pass(500);
        Activity stage = AppRun.follow();
        pick(stage, R.id.stageViewPager, 1);
        stage.findViewById(R.id.nextBtn).performClick();
        Activity style = AppRun.follow();
        pick(style, R.id.loopViewPager, 0);
        pick(style, R.id.loopViewPager, 2);
        style.findViewById(R.id.nextBtn).performClick();
        Activity room = AppRun.follow();
        pick(room, R.id.loopViewPager, 1);
        room.findViewById(R.id.nextBtn).performClick();
        AppRun.settle();
        TMainActivity main = (TMainActivity) AppRun.follow();
        assertTrue(launcher.isFinishing() && guide.isFinishing() && splash.isFinishing() && room.isFinishing());

        main.findViewById(R.id.img_dialog_close).performClick();
        AppRun.pass(1500);
        AppRun.shot(main, "steward-home");

        Activity stageAgain = AppRun.start(TStageActivity.class, new Intent());
        assertEquals("水电 ", AppRun.text(stageAgain, R.id.stage_name));
        pick(stageAgain, R.id.stageViewPager, 2);
        assertEquals("泥木", AppRun.text(stageAgain, R.id.stage_name));
        assertEquals("现代 欧式 ", AppRun.text(AppRun.start(TStyleActivity.class, new Intent().putExtra("progressId", "3")), R.id.stage_name));
        Activity roomAgain = AppRun.start(TRoomActivity.class, new Intent().putExtra("progressId", "3"));
        assertEquals("二居 ", AppRun.text(roomAgain, R.id.stage_name));
        assertTrue(roomAgain.findViewById(R.id.nextBtn).isEnabled());
    }

    @Test
    public void laterRunShowsTheLaunchAdThenTheMainScreen() {
        AppRun.signOut().saveUserId("1000");
        Activity launcher = AppRun.launch();
        AppRun.pass(3000);
        ImageView ad = launcher.findViewById(R.id.img_logo_adware);
        assertNotNull(ad.getDrawable());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.txt_skip_ad).getVisibility());

        launcher.findViewById(R.id.txt_skip_ad).performClick();
        AppRun.settle();
        assertEquals(TMainActivity.class, AppRun.follow().getClass());
    }

    @Test
    public void withoutTheBackEndTheLauncherStillMovesOn() {
        Backend.stop();
        try {
            Activity launcher = AppRun.launch();
            AppRun.pass(3000);
            assertNull(((ImageView) launcher.findViewById(R.id.img_logo_adware)).getDrawable());
            assertEquals(View.GONE, launcher.findViewById(R.id.txt_skip_ad).getVisibility());
            assertEquals(TGuideActivity.class, AppRun.follow().getClass());
        } finally {
            Backend.start();
        }
    }

    /** Taps a page of a choice pager: a side page comes to the middle, the middle one is chosen. */
    private static void pick(Activity screen, int pagerId, int page) {
        CenViewPager pager = screen.findViewById(pagerId);
        if (pager.getCurrentItem() != page) {
            pager.getPageView(page).findViewById(R.id.viewPager_loop_img).performClick();
            AppRun.settle();
        }
        pager.getPageView(page).findViewById(R.id.viewPager_loop_img).performClick();
        AppRun.settle();
    }
}
