// A plain stand-in for the Weibo SDK's WeiboDialogError (an error in the Weibo sign-in dialog).
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {

	public WeiboDialogError(String message) {
		super(message);
	}
}
