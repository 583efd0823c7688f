package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;

public class SendMessageApi extends InterfaceBase {

    String mobile;
    String content;

    public SendMessageApi(Handler handler, String mobile, String content) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/zxhelper.php?action=sendmessage";
        cmdType_ = 4121;
        isPostMethod_ = true;
        this.mobile = mobile;
        this.content = content;
    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        postData_ = "&mobile=" + mobile + "&content=" + content;
    }

    protected void ParseResult() {
    }
}
