package com.lorvelia.steward.ui.projectmanager.decoraterequire;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.AgreeRemitHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.CallPhoneHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.CompanyDetailHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.CompanyEstimateHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.CompanySelectHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.DecorateProgressHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.DisagreeRemitHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.EvaluatePromptHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.InsuranceWebHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.KnowledgeHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.MyEstimateHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.OrderCheckHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.PayAccountHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.QqChatHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.SendProjectHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.SkipAcceptanceHandler;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.handler.VerifyRemitHandler;
import com.lorvelia.steward.ui.web.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装修需求（项目管理）页：网页通过 window.decorate.action(动作名, 参数JSON) 调起本地的各项操作，
 * 操作界面以 RESULT_OK 返回后重新加载网页。extras：url、title、projectId
 */
public class TDecorateRequireActivity extends WebViewActivity {

    public static void startActivity(Context context, String url, String title, String projectId) {
        Intent intent = new Intent(context, TDecorateRequireActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    static {
        ActionRouter router = ActionRouter.getInstance();
        router.register("agreeRemit", new AgreeRemitHandler());
        router.register("callPhone", new CallPhoneHandler());
        router.register("companyDetail", new CompanyDetailHandler());
        router.register("companyEstimate", new CompanyEstimateHandler());
        router.register("companySelect", new CompanySelectHandler());
        router.register("decorateProgress", new DecorateProgressHandler());
        router.register("disagreeRemit", new DisagreeRemitHandler());
        router.register("evaluatePrompt", new EvaluatePromptHandler());
        router.register("insuranceWeb", new InsuranceWebHandler());
        router.register("knowledge", new KnowledgeHandler());
        router.register("myEstimate", new MyEstimateHandler());
        router.register("orderCheck", new OrderCheckHandler());
        router.register("payAccount", new PayAccountHandler());
        router.register("qqChat", new QqChatHandler());
        router.register("sendProject", new SendProjectHandler());
        router.register("skipAcceptance", new SkipAcceptanceHandler());
        router.register("verifyRemit", new VerifyRemitHandler());
    }

    @Override
    public void initView() {
        super.initView();
        webView.addJavascriptInterface(new DecorateBridge(), "decorate");
    }

    /**
     * 重新加载网页，显示操作后的项目状态
     */
    public void reloadWebView() {
        webView.reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            reloadWebView();
        }
    }

    private class DecorateBridge {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void action(final String action, final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActionRouter.getInstance().dispatch(TDecorateRequireActivity.this, action,
                                new JSONObject(params == null ? "{}" : params));
                    } catch (JSONException e) {
                        Log.w("decorate", "bad params for " + action, e);
                    }
                }
            });
        }
    }
}
