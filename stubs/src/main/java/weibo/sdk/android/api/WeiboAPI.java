// A plain stand-in for the Weibo open API: a request with a token answers as the signed-in stand-in identity (see com.weibo.sdk.android.Weibo) would; one that the stand-in can't answer answers that the Weibo service is unavailable.
package weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

abstract class WeiboAPI {

	final Oauth2AccessToken accessToken;

	WeiboAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** Answers the JSON text, or that the service is unavailable when it is null or there is no token. */
	void answer(final RequestListener listener, final String json) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (json == null || accessToken == null || accessToken.getToken() == null) {
					listener.onIOException(new IOException("Weibo service unavailable"));
				} else {
					listener.onComplete(json);
				}
			}
		});
	}
}
