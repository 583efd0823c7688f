package com.lorvelia.steward.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvelia.backend.Backend;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.index.IndexFragmentTest;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class TUpdateServiceTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    @Test
    public void theMainScreenFindsANewerVersionAndTheServiceFetchesIt() throws Exception {
        AppRun.openMain();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", Shadows.shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();

        Application app = RuntimeEnvironment.getApplication();
        ServiceController<TUpdateService> service = fetch();
        Notification done = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        View shown = done.contentView.apply(app, new FrameLayout(app));
        assertEquals("正在下载", ((TextView) shown.findViewById(R.id.download_service_title)).getText().toString());
        assertEquals("下载成功", ((TextView) shown.findViewById(R.id.download_service_info)).getText().toString());
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void withoutAnAnswerNothingIsOffered() {
        Backend.stop();
        try {
            AppRun.openMain();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            Backend.start();
        }
    }

    @Test
    public void aBannerOfAnAppNotInstalledOffersItAndTheServiceFetchesIt() throws Exception {
        IndexFragmentTest.banner(AppRun.openMain(), 6).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您未安装此应用，是否开始下载？", Shadows.shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        fetch();
    }

    /** Runs the service from the intent the app started it with until the download is complete, and checks the file. */
    private static ServiceController<TUpdateService> fetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication started = Shadows.shadowOf(app);
        ServiceController<TUpdateService> service = Robolectric.buildService(TUpdateService.class,
                started.getNextStartedService()).create().startCommand(0, 1);
        for (int id = 2; ; id++) {
            Intent next = awaitService(started);
            service.withIntent(next).startCommand(0, id);
            if ("complete_download".equals(next.getStringExtra("update_action"))) {
                break;
            }
        }
        try (InputStream sent = Backend.class.getResourceAsStream("/backend/steward/steward-1.1.apk")) {
            assertArrayEquals(sent.readAllBytes(), Files.readAllBytes(new File(app.getFilesDir(), "steward-1.1.apk").toPath()));
        }
        return service;
    }

    private static Intent awaitService(ShadowApplication started) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            Intent next = started.getNextStartedService();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the download reported nothing");
    }
}
