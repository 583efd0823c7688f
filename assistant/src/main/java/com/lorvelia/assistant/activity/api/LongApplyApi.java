/*
 * Posts an application made of four text fields plus an optional cid, and stores in isPost whether
 * the response parsed as a success.
 */
package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

public class LongApplyApi extends InterfaceBase {

    public boolean isPost;

    public LongApplyApi(Handler handler, String ch, String dh, String sgdz, String sgdw, String cid) {
        this.notifyHandler_ = handler;
        hostUrl_ = DefineApi.TYPE_LONGAPPLY_URL;
        cmdType_ = 4105;
        isPostMethod_ = true;
        this.ch = ch;
        this.dh = dh;
        this.sgdz = sgdz;
        this.sgdw = sgdw;
        this.cid = cid;
    }

    @Override
    public void run() {
        this.Perform();
    }

    @Override
    protected void BuildParams() {
        // A null or empty cid leaves the field out. Otherwise it is encoded like the other fields,
        // so for example cid "12" appends "&cid=12".
        if (cid==null||cid.equals("")){
            // ch, dh, sgdz and sgdw are sent as chenghu, phone, address and company, each through
            // Uri.encode so that an & or = cannot add fields.
            postData_ = "&chenghu=" + Uri.encode(ch) + "&phone=" + Uri.encode(dh) + "&address=" + Uri.encode(sgdz) + "&company=" + Uri.encode(sgdw);
        }else {
            postData_ = "&chenghu=" + Uri.encode(ch) + "&phone=" + Uri.encode(dh) + "&address=" + Uri.encode(sgdz) + "&company=" + Uri.encode(sgdw)+ "&cid=" + Uri.encode(cid);
        }
    }

    @Override
    protected void ParseResult() {
        isPost = JsonParserUtils.getInstance().getIsPost(rawRsp_);
    }

    String ch;
    String dh;
    String sgdz;
    String sgdw;
    String cid;
}
