/*
 * Connects page JavaScript to native actions. injectBridge turns on JavaScript and exposes
 * WebBridgeApi under the name "android". A page call to android.androidFun(json) is parsed on the
 * main thread, its "type" picks a WebMethod from the shared factory, and that method runs with the
 * "data" object. getWebMethod reads the same factory, so it returns the same cached instance
 * JavaScript used.
 */
package com.lorvelia.steward.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorvelia.steward.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 交互的 辅助类
 */
public class TWebBridgeHelper {


    private WebMethodFactory methodFactory;
    public TWebBridgeHelper(){
        methodFactory = new WebMethodFactory();
    }


    public void injectBridge(Context context,WebView webView){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The same methodFactory is passed in, so methods called from JavaScript and from
        // getWebMethod share their instances and state.
        webView.addJavascriptInterface(new WebBridgeApi(context,methodFactory), "android");
        // Replaces the WebView's user agent with the JVM's http.agent system property.
        webSettings.setUserAgentString(System.getProperty("http.agent"));
    }


    /**
     * Unchecked cast: asking for the wrong T fails with ClassCastException at the caller. Unknown
     * types return null.
     */
    public <T extends WebMethod> T getWebMethod(int methodType){
        return (T) methodFactory.getMethod(methodType);
    }

    private static class WebBridgeApi {

        private WebMethodFactory webMethodFactory;
        private Handler handler;
        private Context context;

        public WebBridgeApi(Context context, WebMethodFactory webMethodFactory) {
            this.handler =new Handler(Looper.getMainLooper());
            this.webMethodFactory = webMethodFactory;
            this.context = context;
        }

        @JavascriptInterface
        public void androidFun(final String json) {
            LogUtil.log(json);
            handler.post(new Runnable() {
                @Override
                public void run() {
            try {
                JSONObject data = new JSONObject(json);
                int type = data.getInt("type");
                WebMethod method = webMethodFactory.getMethod(type);
                if(method!=null){
                    method.execute(context, data.getJSONObject("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
                }
            });
        }
    }

}
