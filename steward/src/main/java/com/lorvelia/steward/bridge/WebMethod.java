package com.lorvelia.steward.bridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页通过 javascript 调用的一个本地方法，data 为网页传来的参数
 */
public interface WebMethod {
    void execute(Context context, JSONObject data) throws JSONException;
}
