/*
 * Fetches configuration without any parameters of its own and stores in data whatever
 * JsonParserUtils.getCongig extracts from the response. BuildParams is empty, so no query or body
 * text is written here.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

public class ConfigApi extends InterfaceBase{
    public ConfigApi(Handler handler) {
        this.notifyHandler_ = handler;
        hostUrl_ = DefineApi.TYPE_CONFIG_URL;
        cmdType_ = 4097;
    }

    @Override
    public void run() {
        this.Perform();
    }

    @Override
    protected void BuildParams() {

    }

    @Override
    protected void ParseResult() {
        // data is exactly what getCongig returns for rawRsp_, and this class adds no checks of its
        // own.
        data = JsonParserUtils.getInstance().getCongig(rawRsp_);
    }

    public String data;
}
