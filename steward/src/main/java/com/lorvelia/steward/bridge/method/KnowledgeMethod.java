/*
 * Builds a knowledge-detail URL from the "id" field and opens it in TCommWebActivity under a fixed
 * title.
 */
package com.lorvelia.steward.bridge.method;

import android.content.Context;

import com.lorvelia.api.request.ApiUrls;
import com.lorvelia.steward.bridge.WebMethod;
import com.lorvelia.steward.ui.web.TCommWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识详情
 *
 */
public class KnowledgeMethod implements WebMethod {


    @Override
    public void execute(Context context, JSONObject data) throws JSONException {
        String knowledgeId = data.getString("id");
        String url = ApiUrls.ContentUrls.knowledgeDetailUrl(knowledgeId);
        TCommWebActivity.start(context,url,"装修知识");
    }
}
