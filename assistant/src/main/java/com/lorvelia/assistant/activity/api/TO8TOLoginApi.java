package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

public class TO8TOLoginApi extends InterfaceBase {
    public boolean to8toLogin;
    String zhanghao;
    String mima;


    public TO8TOLoginApi(Handler handler, String zhanghao, String mima) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/ask_model.php?action=verify_to8to_ask";
        cmdType_ = 4119;
        isPostMethod_ = true;
        this.zhanghao = zhanghao;
        this.mima = mima;
    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        postData_ = "&username=" + Uri.encode(zhanghao) + "&pwd=" + Uri.encode(mima);
    }

    protected void ParseResult() {
        to8toLogin = JsonParserUtils.getInstance().getTo8ToLogin(rawRsp_);
    }
}
