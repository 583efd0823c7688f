// A plain stand-in for the Weibo SDK's WeiboAuthListener (the answer to a Weibo sign-in).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);

	void onCancel();
}
