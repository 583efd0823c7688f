// A plain stand-in for the Weibo friendships API (see WeiboAPI): following a user answers that user, followed.
package weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

public class FriendshipsAPI extends WeiboAPI {

	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void create(long uid, String screenName, RequestListener listener) {
		answer(listener, "{\"id\": " + uid + ", \"screen_name\": " + JSONObject.quote(screenName) + ", \"following\": true}");
	}
}
