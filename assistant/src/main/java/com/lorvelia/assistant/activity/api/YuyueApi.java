package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

public class YuyueApi extends InterfaceBase {

    public boolean isPost;
    String name;
    String phone;
    String oarea;
    String xq;
    String cid;

    public YuyueApi(Handler handler, String cid, String name, String phone,
                    String oarea, String xq) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/zxhelper.php?action=yuyuegongdi";
        cmdType_ = 4120;
        isPostMethod_ = true;
        this.name = name;
        this.phone = phone;
        this.oarea = oarea;
        this.xq = xq;
        this.cid = cid;
    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        postData_ = "&username=" + Uri.encode(name) + "&phone=" + Uri.encode(phone) + "&oarea=" + Uri.encode(oarea)
                + "&demo=" + Uri.encode(xq) + "&cid=" + Uri.encode(cid) + "&source=1";
    }

    protected void ParseResult() {
        isPost = JsonParserUtils.getInstance().getIsPost(rawRsp_);
    }
}
