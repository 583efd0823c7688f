package com.lorvelia.steward.bridge.method;

import android.content.Context;

import com.lorvelia.api.request.ApiUrls;
import com.lorvelia.steward.bridge.WebMethod;
import com.lorvelia.steward.ui.web.TCommWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情
 */
public class ArticleMethod implements WebMethod {

    @Override
    public void execute(Context context, JSONObject data) throws JSONException {
        String url = ApiUrls.ContentUrls.knowledgeDetailUrl(data.getString("id"));
        TCommWebActivity.start(context, url, "文章详情");
    }
}
