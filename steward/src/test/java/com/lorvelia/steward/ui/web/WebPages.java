package com.lorvelia.steward.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorvelia.steward.AppRun;
import com.lorvelia.wireless.to8to.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Shadows;

/**
 * Test support for the web screens: what the WebView would do with the page the back end serves (Robolectric's
 * WebView loads nothing and runs no script), and finding and clicking rows by their text.
 */
public final class WebPages {

    private WebPages() {
    }

    /** The page the screen's WebView was sent to, as the back end serves it; returns the page's bridge calls. */
    public static List<String> load(WebViewActivity screen, String shown) throws IOException {
        List<String> calls = new ArrayList<>();
        Matcher m = Pattern.compile("android\\.androidFun\\('([^']*)'\\)").matcher(page(screen, shown));
        while (m.find()) {
            calls.add(m.group(1));
        }
        return calls;
    }

    /** As load, for a page whose script calls decorate.action(name, json): each name with its json. */
    public static Map<String, String> actions(WebViewActivity screen, String shown) throws IOException {
        Map<String, String> actions = new LinkedHashMap<>();
        Matcher m = Pattern.compile("decorate\\.action\\('(\\w+)', '([^']*)'\\)").matcher(page(screen, shown));
        while (m.find()) {
            actions.put(m.group(1), m.group(2));
        }
        return actions;
    }

    /** What such a page's script does: window.decorate.action(name, json). */
    public static void act(WebViewActivity screen, String action, String json) throws Exception {
        Object bridge = Shadows.shadowOf((WebView) screen.findViewById(R.id.web_content)).getJavascriptInterface("decorate");
        Method method = bridge.getClass().getMethod("action", String.class, String.class);
        method.setAccessible(true);
        method.invoke(bridge, action, json);
        AppRun.settle();
    }

    private static String page(WebViewActivity screen, String shown) throws IOException {
        WebView web = screen.findViewById(R.id.web_content);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("appostype=1&appid=29&version=2.5"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        String html = read(page.getInputStream());
        assertTrue(html, html.contains(shown));
        Shadows.shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.web_pb).getVisibility());
        return html;
    }

    /** What the page's script does: hands JSON to the object the screen registered as "android". */
    public static void call(WebViewActivity screen, String json) throws Exception {
        Object bridge = Shadows.shadowOf((WebView) screen.findViewById(R.id.web_content)).getJavascriptInterface("android");
        Method fun = bridge.getClass().getMethod("androidFun", String.class);
        fun.setAccessible(true);
        fun.invoke(bridge, json);
        AppRun.settle();
    }

    public static Activity open(View row) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return AppRun.follow();
    }

    /** The row of an inner list that shows TEXT. */
    public static View item(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
