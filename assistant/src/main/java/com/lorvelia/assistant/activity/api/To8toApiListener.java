package com.lorvelia.assistant.activity.api;

import org.json.JSONObject;

/**
 * Monitoring response and error conditions.
 */
public interface To8toApiListener {

    // Response return after the call, the data for the string form of json
    public void onComplete(JSONObject result);

    // Accident occurred
    public void onException(Exception e);

    public void onError(ApiError apierror);
}
