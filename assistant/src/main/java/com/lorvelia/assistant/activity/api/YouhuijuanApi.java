package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.Coupon;
import com.lorvelia.util.JsonParserUtils;

import java.util.List;

public class YouhuijuanApi extends InterfaceBase {

    public List<Coupon> couponList;
    public String type;
    public String town;
    public int sid;
    public String city;
    public int mid;
    public int p;

    public YouhuijuanApi(Handler handler, String type, String town, String city,
                         int mid, int sid, int p) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/zxhelper.php?action=getyouhuiquan";
        cmdType_ = 4118;
        this.type = type;
        this.town = town;
        this.city = city;
        this.mid = mid;
        this.sid = sid;
        this.p = p;

    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        StringBuilder reqBuilder = new StringBuilder();
        reqBuilder.append("&type=");
        reqBuilder.append(type);
        if (!"".equals(town)) {
            reqBuilder.append("&town=");
            reqBuilder.append(town);
        }
        if (!"".equals(city)) {
            reqBuilder.append("&city=");
            reqBuilder.append(city);
        }
        if (mid > 0) {
            reqBuilder.append("&mid=");
            reqBuilder.append(mid);
        }
        if (sid > 0) {
            reqBuilder.append("&sid=");
            reqBuilder.append(sid);
        }
        reqBuilder.append("&p=");
        reqBuilder.append(p);
        reqBuilder.append("&pg=");
        reqBuilder.append("15");

        rawReq_ = reqBuilder.toString();

    }

    protected void ParseResult() {
        couponList = JsonParserUtils.getInstance().getYouhuijuan(rawRsp_);
    }

}
