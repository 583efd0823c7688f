// A plain stand-in for the Weibo friendships API (see WeiboAPI).
package weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class FriendshipsAPI extends WeiboAPI {

	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void create(long uid, String screenName, RequestListener listener) {
		unavailable(listener);
	}
}
