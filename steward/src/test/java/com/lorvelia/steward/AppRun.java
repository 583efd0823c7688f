package com.lorvelia.steward;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.custom.ActionBarLayout;
import com.lorvelia.steward.ui.login.LoginHelper;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.steward.ui.own.OwnFragment;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.TokenUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Test support: runs the steward as Android does under Robolectric (the launcher from the manifest, then
 * each screen the app starts) and lets the main looper run until the app's Volley requests are answered.
 */
public final class AppRun {
    /** The requests not answered yet, with the app (the test) that sent them: a test waits only for its own. */
    private static final Map<Request<?>, Application> IN_FLIGHT = new ConcurrentHashMap<>();
    private static final Set<RequestQueue> WATCHED = Collections.newSetFromMap(new WeakHashMap<>());

    private AppRun() {
    }

    /** Resolves the launcher from the manifest's MAIN/LAUNCHER intent and starts it. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return start(app.getPackageManager().resolveActivity(main, 0).activityInfo.name, main);
    }

    /** The main screen as the launcher opens it for a returning user. */
    public static TMainActivity openMain() {
        return start(TMainActivity.class, new Intent().putExtra("tag", true));
    }

    /** Taps the main screen's own tab (我的) and gives its page. */
    public static View ownTab(TMainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        settle();
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OwnFragment).findFirst().get().getView();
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

    /**
     * Runs the main looper until the app's background tasks are done and every request that this test's app put on
     * the queue has been answered and delivered (an earlier test's requests, whose answers went with that test's
     * looper, are not waited for).
     */
    public static void settle() {
        watchQueue();
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            drainAsyncTasks();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (!IN_FLIGHT.containsValue(app)) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no answer to " + IN_FLIGHT);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the AsyncTasks started so far (run one after another on the serial executor) have finished. */
    private static void drainAsyncTasks() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            if (!done.await(60, TimeUnit.SECONDS)) {
                fail("the app's background tasks did not finish");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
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
        TokenUtil.clearToken();
        return accounts;
    }

    /** Signs in as the stand-in's user with this password the way the login screen does (LoginHelper). */
    public static UserAccountManager signIn(String password) {
        signOut();
        watchQueue();
        new LoginHelper(null).login(AppUtils.encodePassword(password), "13800000000", new LoginHelper.LoginCallback() {
            @Override
            public void onLoginStart() {
            }

            @Override
            public void onLoginSuccess(TUser user) {
            }

            @Override
            public void onLoginError(VolleyError e) {
                fail("no sign-in: " + e);
            }
        });
        settle();
        return CoreManager.getInstance().getUserAccountManager(RuntimeEnvironment.getApplication());
    }

    /** Signs in on the login screen as the user types it. */
    public static void signIn(TLoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edit_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
    }

    /** The form's confirm button in its action bar (the menu item it stands for). */
    public static TextView confirm(Activity form) {
        return ((ActionBarLayout) form.findViewById(R.id.my_action_bar)).getConfirmBtn();
    }

    /** Taps the form's confirm button, which must be enabled. */
    public static void next(Activity form) {
        assertTrue(confirm(form).isEnabled());
        confirm(form).performClick();
        settle();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
                    IN_FLIGHT.put(request, RuntimeEnvironment.getApplication());
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    IN_FLIGHT.remove(request);
                }
            });
        }
        return queue;
    }
}
