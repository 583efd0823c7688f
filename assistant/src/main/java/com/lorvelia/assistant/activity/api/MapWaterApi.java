package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.Maps;
import com.lorvelia.util.JsonParserUtils;

import java.util.ArrayList;

public class MapWaterApi extends InterfaceBase {

    public ArrayList<Maps> mapList;
    public int zome;
    public int style;
    public int jubu;
    public int order;
    public int current_page;

    public MapWaterApi(Handler handler, int current_page, int zome, int style,
                       int jubu, int order) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/zxhelper.php?action=getimg";
        cmdType_ = 4096;
        this.zome = zome;
        this.style = style;
        this.jubu = jubu;
        this.order = order;
        this.current_page = current_page;
    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        StringBuilder reqBuilder = new StringBuilder();
        reqBuilder.append("&p=");
        reqBuilder.append(current_page);
        reqBuilder.append("&o=");
        reqBuilder.append(order);
        reqBuilder.append("&pg=");
        reqBuilder.append(18);
        if (zome > 0) {
            reqBuilder.append("&z=");
            reqBuilder.append(zome);
        }
        if (style > 0) {
            reqBuilder.append("&s=");
            reqBuilder.append(style);
        }
        if (jubu > 0) {
            reqBuilder.append("&j=");
            reqBuilder.append(jubu);
        }
        rawReq_ = reqBuilder.toString();
    }

    protected void ParseResult() {
        mapList = JsonParserUtils.getInstance().getMaps(rawRsp_);
    }

}
