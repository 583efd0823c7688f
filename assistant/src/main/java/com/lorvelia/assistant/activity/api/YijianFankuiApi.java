package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;

public class YijianFankuiApi extends InterfaceBase {

    private String contentString;
    private String lianxiString;


    public YijianFankuiApi(Handler handler, String content, String lianxi) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/zxhelper.php?action=feedback";
        cmdType_ = 4241;
        this.lianxiString = lianxi;
        this.contentString = content;
        isPostMethod_ = true;
    }

    @Override
    public void run() {
        Perform();
    }

    @Override
    protected void BuildParams() {
        postData_ = "&feedback=" + Uri.encode(contentString) + "&tel=" + Uri.encode(lianxiString);
    }

    @Override
    protected void ParseResult() {

        Log.i("out", rawRsp_);
    }

}
