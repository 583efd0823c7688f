package com.lorvelia.steward.util;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集网页中的图片地址；点击网页中的图片时打开该图片。
 */
public class ViewBigImgHelper {
    private static final String SCRIPT = "javascript:(function(){var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){window.imagelistener.addImage(imgs[i].src);"
            + "imgs[i].onclick=function(){window.imagelistener.openImage(this.src);};}})()";

    private final Activity activity;
    private final Handler handler;
    private final List<String> imageUrls = new ArrayList<>();

    public ViewBigImgHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void bindWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "imagelistener");
        final WebViewClient client = webView.getWebViewClient();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
                imageUrls.clear();
                view.loadUrl(SCRIPT);
            }
        });
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    @JavascriptInterface
    public void addImage(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!imageUrls.contains(url)) {
                    imageUrls.add(url);
                }
            }
        });
    }

    @JavascriptInterface
    public void openImage(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.openUrl(activity, url);
            }
        });
    }
}
