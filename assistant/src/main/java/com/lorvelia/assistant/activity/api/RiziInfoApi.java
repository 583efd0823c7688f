package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.Visitor;
import com.lorvelia.util.JsonParserUtils;

import java.util.ArrayList;

/**
 * 日志详情
 */
public class RiziInfoApi extends InterfaceBase {
    public ArrayList<Visitor> list;
    public String uid;
    public String tid;
    public int type;
    public int p;

    public RiziInfoApi(Handler handler, int type, int p,
                       String tid, String uid) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/zxdiaryandroid.php?action=getposts";
        cmdType_ = 8194;
        this.type = type;
        this.tid = tid;
        this.p = p;
        this.uid = uid;
    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        StringBuilder reqBuilder = new StringBuilder();
        reqBuilder.append("&type=");
        reqBuilder.append(type);
        reqBuilder.append("&p=");
        reqBuilder.append(p);
        reqBuilder.append("&tid=");
        reqBuilder.append(tid);
        if (!"".equals(uid)) {
            reqBuilder.append("&uid=");
            reqBuilder.append(uid);
        }
        rawReq_ = reqBuilder.toString();
    }

    protected void ParseResult() {
        list = JsonParserUtils.getInstance().getZxrizinfo(rawRsp_);
    }
}
