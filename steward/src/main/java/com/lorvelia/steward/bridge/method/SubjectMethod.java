/*
 * Ignores the page data, logs the "subject_detail_more" analytics event and opens
 * TSubjectActivity.
 */
package com.lorvelia.steward.bridge.method;

import android.content.Context;

import com.lorvelia.steward.bridge.WebMethod;
import com.lorvelia.steward.ui.subject.TSubjectActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 对应 专题
 *
 */
public class SubjectMethod implements WebMethod {
    @Override
    public void execute(Context context, JSONObject data) {
        MobclickAgent.onEvent(context, "subject_detail_more");
        TSubjectActivity.startActivity(context);
    }
}
