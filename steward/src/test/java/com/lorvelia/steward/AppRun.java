package com.lorvelia.steward;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.UserAccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Test support: runs the steward as Android does under Robolectric (the launcher from the manifest, then
 * each screen the app starts) and lets the main looper run until the app's Volley requests are answered.
 */
public final class AppRun {
    /** Each request in flight, with its queue and the test's Application (one left by an earlier test is never answered). */
    private static final Map<Request<?>, List<Object>> IN_FLIGHT = new ConcurrentHashMap<>();
    private static final Set<RequestQueue> WATCHED = Collections.newSetFromMap(new WeakHashMap<>());

    private AppRun() {
    }

    /** Resolves the launcher from the manifest's MAIN/LAUNCHER intent and starts it. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return start(app.getPackageManager().resolveActivity(main, 0).activityInfo.name, main);
    }

    /** Starts the screen the app asked for last. */
    public static Activity follow() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return start(next.getComponent().getClassName(), next);
    }

    public static <A extends Activity> A start(Class<A> screen, Intent intent) {
        watchQueue();
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static Activity start(String screen, Intent intent) {
        try {
            return start(Class.forName(screen).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity finished, Activity caller) {
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        settle();
    }

    /** Runs the main looper until every request on the app's queue has been answered and delivered. */
    public static void settle() {
        RequestQueue queue = watchQueue();
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (!IN_FLIGHT.containsValue(Arrays.asList(queue, RuntimeEnvironment.getApplication()))) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no answer to " + IN_FLIGHT.keySet());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run (animations, timers), answering its requests on the way. */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    /** The state before anyone signed in on this device. */
    public static UserAccountManager signOut() {
        UserAccountManager accounts = CoreManager.getInstance().getUserAccountManager(RuntimeEnvironment.getApplication());
        accounts.saveUserId("");
        accounts.saveUser(null);
        return accounts;
    }

    /** Draws the screen's window into target/NAME.png. */
    public static File shot(Activity activity, String name) throws IOException {
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static synchronized RequestQueue watchQueue() {
        RequestQueue queue = NetworkHelper.getRequestQueue();
        if (WATCHED.add(queue)) {
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    IN_FLIGHT.put(request, Arrays.asList(queue, RuntimeEnvironment.getApplication()));
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    IN_FLIGHT.remove(request);
                }
            });
        }
        return queue;
    }
}
