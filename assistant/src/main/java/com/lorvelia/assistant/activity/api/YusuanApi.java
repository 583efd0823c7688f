package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.YuSuan;
import com.lorvelia.util.JsonParserUtils;

public class YusuanApi extends InterfaceBase {

    public YuSuan yusuan;
    public String uid;

    public YusuanApi(Handler handler, String uid) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/zxhelper.php?action=getyushuan";
        cmdType_ = 4113;
        this.uid = uid;


    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {

        rawReq_ = "&uid=" + uid;

    }

    protected void ParseResult() {
        yusuan = JsonParserUtils.getInstance().getLongyusuan(rawRsp_);
    }

}
