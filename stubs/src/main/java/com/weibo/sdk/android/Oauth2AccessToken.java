// A plain stand-in for the Weibo SDK's Oauth2AccessToken: holds the token it is given.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private final String token;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
