package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

public class QQLoginApi extends InterfaceBase {
    public boolean qqLogin;
    public String OpenId;

    public QQLoginApi(Handler handler, String OpenId) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/ask_model.php?action=verify_qq_ask";
        cmdType_ = 4114;
        this.OpenId = OpenId;

    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        rawReq_ = "&openid=" + OpenId;
    }

    protected void ParseResult() {
        qqLogin = JsonParserUtils.getInstance().getQQLogin(rawRsp_);
    }
}
