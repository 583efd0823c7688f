// A plain stand-in for the Weibo open API: every request answers that the Weibo service is unavailable.
package weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

abstract class WeiboAPI {

	WeiboAPI(Oauth2AccessToken accessToken) {
	}

	void unavailable(final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onIOException(new IOException("Weibo service unavailable"));
			}
		});
	}
}
