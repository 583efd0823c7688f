/*
 * Requests a page of site entries filtered by company id, city and home type, and parses the
 * response into a list of Build. It shares the endpoint and cmdType_ with GongdiSingeApi, which
 * asks for a single gid instead.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;
import android.util.Log;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.Build;
import com.lorvelia.util.JsonParserUtils;

import java.util.ArrayList;

public class GongdiApi extends InterfaceBase {
    public ArrayList<Build> buildList;
    public GongdiApi(Handler handler,int p,String cid,String city,String hometype) {
        this.notifyHandler_ = handler;
        hostUrl_ = DefineApi.TYPE_GONGDI_URL;
        cmdType_ = 4101;
        this.cid = cid;
        this.city = city;
        this.hometype = hometype;
        this.p = p;
    }

    @Override
    public void run() {
        this.Perform();
    }

    @Override
    protected void BuildParams() {
        StringBuilder sb = new StringBuilder();
        // Only the empty string counts as no filter. For example, cid "", city "x", hometype ""
        // and page 2 give "&cityname=x&p=2".
        if(!"".equals(cid)){
        	sb.append("&cid=").append(cid);
        }
        if(!"".equals(city)){
        	sb.append("&cityname=").append(city);
        }
        if(!"".equals(hometype)){
        	sb.append("&hometype=").append(hometype);
        }        
        // The page number is always sent, even when every filter is left out.
        sb.append("&p=").append(p);
        rawReq_ = sb.toString();
        Log.i("osme","-------------"+rawReq_);
    }

    @Override
    protected void ParseResult() {
    	buildList = JsonParserUtils.getInstance().getBuildList(rawRsp_);
    }
    public String cid;
    public String city;
    public String hometype;
    private int p;
}
