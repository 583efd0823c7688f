package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

import java.util.HashMap;

public class SaveJizhangApi extends InterfaceBase {

    public boolean isPost;
    public String jid;
    String uid;
    String title;
    String price;
    String buynum;
    String typeid;
    String buy_date;
    String demo;

    public SaveJizhangApi(Handler handler, String uid, String title,
                          String price, String buynum, String typeid, String buy_date,
                          String demo, String jid) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/zxhelper.php?action=setjizhang";
        cmdType_ = 4117;
        isPostMethod_ = true;
        this.uid = uid;
        this.title = title;
        this.price = price;
        this.buynum = buynum;
        this.typeid = typeid;
        this.buy_date = buy_date;
        this.demo = demo;
        this.jid = jid;
    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        if (demo != null && demo.length() > 0) {
            postData_ = "&uid=" + uid + "&title=" + title + "&price=" + price
                    + "&buynum=" + buynum + "&typeid=" + typeid + "&buy_date="
                    + buy_date + "&demo=" + demo + "&sid=71";
        } else {
            postData_ = "&uid=" + uid + "&title=" + title + "&price=" + price
                    + "&buynum=" + buynum + "&typeid=" + typeid + "&buy_date="
                    + buy_date + "&sid=71";
        }
        if (jid != null && jid.length() > 0) {
            postData_ += "&jid=" + jid;
        }
    }

    protected void ParseResult() {
        HashMap<String, Object> hmp = JsonParserUtils.getInstance().getJiZhang(
                rawRsp_);
        isPost = (Boolean) hmp.get("ispost");
        jid = (String) hmp.get("jid");
    }
}
