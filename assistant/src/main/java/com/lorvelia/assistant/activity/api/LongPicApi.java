/*
 * Requests the images of one site by sending the constructor's name as gid, and stores the parsed
 * Gongdi in gongdi.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.Gongdi;
import com.lorvelia.util.JsonParserUtils;

public class LongPicApi extends InterfaceBase {
    public LongPicApi(Handler handler, String name) {
        this.notifyHandler_ = handler;
        hostUrl_ = DefineApi.LONGPIC_URL;
        cmdType_ = 4112;
        this.name = name;
    }

    @Override
    public void run() {
        this.Perform();
    }

    @Override
    protected void BuildParams() {
        // The name value goes out under the key gid, appended exactly as given.
        rawReq_ = "&gid=" + name;
    }

    @Override
    protected void ParseResult() {
        gongdi = JsonParserUtils.getInstance().getLongPic(rawRsp_);
    }

    public Gongdi gongdi;
    String name;
}
