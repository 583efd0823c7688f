/*
 * Requests one site by gid, on the same endpoint as GongdiApi, and stores the parsed SingeGongdi
 * in singeGongdi.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.SingeGongdi;
import com.lorvelia.util.JsonParserUtils;

public class GongdiSingeApi extends InterfaceBase {
    public GongdiSingeApi(Handler handler, String gid) {
        this.notifyHandler_ = handler;
        hostUrl_ = DefineApi.TYPE_GONGDI_URL;
        cmdType_ = 4101;
        this.gid = gid;
    }
    @Override
    public void run() {
        this.Perform();
    }

    @Override
    protected void BuildParams() {
        // gid is sent on its own, without the page number that GongdiApi always adds.
        rawReq_ = "&gid=" + gid;
    }

    @Override
    protected void ParseResult() {
        singeGongdi = JsonParserUtils.getInstance().getSingeGongdi(rawRsp_);
    }

    public SingeGongdi singeGongdi;
    String gid;
}
