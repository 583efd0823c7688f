/*
 * Contract for issuing a request from a parameters object, a listener and a Context; how the
 * request is made is left to the implementation.
 */
package com.lorvelia.assistant.activity.interfaces;

import android.content.Context;

import com.lorvelia.assistant.activity.api.To8toApiListener;
import com.lorvelia.assistant.activity.api.To8toParameters;

public interface RequestInterface {
	public  void dorequest(To8toParameters pare,To8toApiListener lis,Context context);
}
