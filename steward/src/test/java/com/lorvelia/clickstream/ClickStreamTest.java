package com.lorvelia.clickstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.lorvelia.backend.Backend;
import com.lorvelia.clickstream.remote.RemoteService;
import com.lorvelia.steward.AppRun;
import com.lorvelia.steward.ui.knowledge.TKnowledgeActivity;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.steward.ui.web.WebPages;
import com.lorvelia.wireless.to8to.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClickStreamTest {

    @BeforeClass
    public static void backEnd() {
        Backend.start();
    }

    /** The app's process runs the service that TApplication started; the app's bind reaches it. */
    @Before
    public void runTheService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(RemoteService.class.getName(), started.getComponent().getClassName());
        RemoteService service = Robolectric.buildService(RemoteService.class, started).create().startCommand(0, 1).get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteService.class), service.onBind(started));
    }

    private static ActivityController<TWebCollectDetailActivity> openAnArticle() {
        TKnowledgeActivity knowledge = AppRun.start(TKnowledgeActivity.class, new Intent().putExtra("progress", 1));
        ListView articles = knowledge.findViewById(R.id.list_knowledge);
        articles.performItemClick(articles.getChildAt(0), 0, 0);
        Intent intent = Shadows.shadowOf(knowledge).getNextStartedActivity();
        return Robolectric.buildActivity(TWebCollectDetailActivity.class, intent).setup();
    }

    /** Leaves the screen and comes back TIMES times; each return reports the article's event. */
    private static void comeBack(ActivityController<TWebCollectDetailActivity> screen, int times) {
        for (int i = 0; i < times; i++) {
            screen.pause().resume();
        }
        AppRun.settle();
    }

    @Test
    public void eventsOfAScreenReachTheBackEndTenAtATime() throws Exception {
        comeBack(openAnArticle(), 9);
        JSONArray events = new JSONArray(reportWith("1_20250_3_10003", 10).getString("events"));
        assertEquals(10, events.length());
        assertEquals("event", events.getJSONObject(9).getString("type"));
    }

    @Test
    public void eventsOfAFailedReportGoWithTheNextOne() throws Exception {
        ActivityController<TWebCollectDetailActivity> article = openAnArticle();
        Backend.stop();
        try {
            comeBack(article, 10);
            reportsTried();
        } finally {
            Backend.start();
        }
        comeBack(article, 1);
        assertTrue(new JSONArray(reportWith("1_20250_3_10003", 11).getString("events")).length() > 10);
    }

    /** Waits until the reports asked for so far have been tried: the tracker sends them one after another on its thread. */
    private static void reportsTried() throws Exception {
        Field executor = Tracker.class.getDeclaredField("executor");
        executor.setAccessible(true);
        Tracker tracker = ClickStreamAgent.getSessionManager(RuntimeEnvironment.getApplication()).getTracker();
        ((ExecutorService) executor.get(tracker)).submit(() -> { }).get(60, TimeUnit.SECONDS);
    }

    /** Waits for a report of the tracker on the back end that holds at least COUNT events named EVENT. */
    private static JSONObject reportWith(String event, int count) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            JSONArray reports;
            try (InputStream in = new URL("http://mobileapi.example/smallapp.php?model=clickstream&action=list").openStream()) {
                reports = new JSONObject(WebPages.read(in)).getJSONArray("data");
            }
            for (int i = 0; i < reports.length(); i++) {
                JSONArray events = new JSONArray(reports.getJSONObject(i).getString("events"));
                int n = 0;
                for (int j = 0; j < events.length(); j++) {
                    n += event.equals(events.getJSONObject(j).getString("name")) ? 1 : 0;
                }
                if (n >= count) {
                    return reports.getJSONObject(i);
                }
            }
            Thread.sleep(100);
        }
        fail("the back end got no report with " + count + " × " + event);
        return null;
    }
}
