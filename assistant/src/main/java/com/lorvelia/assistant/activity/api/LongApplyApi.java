package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
        if (cid==null||cid.equals("")){
            postData_ = "&chenghu=" + enc(ch) + "&phone=" + enc(dh) + "&address=" + enc(sgdz) + "&company=" + enc(sgdw);
        }else {
            postData_ = "&chenghu=" + enc(ch) + "&phone=" + enc(dh) + "&address=" + enc(sgdz) + "&company=" + enc(sgdw)+ "&cid=" + enc(cid);
        }
    }

    private static String enc(String s) {
        if (s == null) return null;
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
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
