// A plain stand-in for the Weibo users API (see WeiboAPI): shows the stand-in's own user.
package weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

public class UsersAPI extends WeiboAPI {

	public UsersAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void show(long uid, RequestListener listener) {
		String id = String.valueOf(uid);
		String name = JSONObject.quote(Weibo.nickname());
		answer(listener, !id.equals(Weibo.uid()) ? null : "{\"id\": " + id + ", \"idstr\": \"" + id + "\", \"name\": " + name
				+ ", \"screen_name\": " + name + ", \"avatar_large\": \"http://pic.decorapp.example/avatar/weibo-" + id + ".png\"}");
	}
}
