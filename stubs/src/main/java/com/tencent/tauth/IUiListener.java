// A plain stand-in for the QQ SDK's IUiListener (the answer to a QQ login).
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
