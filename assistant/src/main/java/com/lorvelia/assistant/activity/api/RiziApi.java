package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.Rizi;
import com.lorvelia.util.JsonParserUtils;

import java.util.List;

/**
 * 施工日志
 */
public class RiziApi extends InterfaceBase {


    public List<Rizi> rizi;
    String uid;
    int type;
    int digest;
    int p;

    public RiziApi(Handler handler, int type, int digest,
                   int p, String uid) {
        notifyHandler_ = handler;
        hostUrl_ = "http://wwww.homedecor.example/mobileapp/zxdiary.php?action=getdiary";

        if (digest == 0) {
            cmdType_ = 8193;
        } else {
            if (digest == 1) {
                cmdType_ = 8198;
            }
        }

        this.type = type;
        this.digest = digest;
        this.p = p;
        this.uid = uid;
    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        StringBuilder reqBuilder = new StringBuilder();
        reqBuilder.append("&pg=");
        reqBuilder.append(15);
        reqBuilder.append("&type=");
        reqBuilder.append(type);
        reqBuilder.append("&p=");
        reqBuilder.append(p);
        if (!"".equals(uid)) {
            reqBuilder.append("&uid=");
            reqBuilder.append(uid);
        }
        reqBuilder.append("&digest=");
        reqBuilder.append(digest);

        rawReq_ = reqBuilder.toString();
    }

    protected void ParseResult() {
        rizi = JsonParserUtils.getInstance().getRizi(rawRsp_);
    }
}
