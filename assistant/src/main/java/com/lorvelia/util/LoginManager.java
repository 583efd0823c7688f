package com.lorvelia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvelia.assistant.activity.To8toApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存登录信息（昵称&头像&uid）和QQ、新浪微博的绑定信息（token&id&到期毫秒）
 */
public class LoginManager {

	private static final String LOGIN = "login";
	private static final String QQ = "sns_qq";
	private static final String SINA = "sns_sina";

	private SharedPreferences share;

	public LoginManager(Context context) {
		share = context.getSharedPreferences("to8to_login", Context.MODE_PRIVATE);
	}

	public void saveLogin(String info) {
		share.edit().putString(LOGIN, info).commit();
	}

	public void removeLogin() {
		share.edit().remove(LOGIN).commit();
	}

	/**
	 * 把保存的uid和头像放回To8toApplication，没有登录过时uid为空串
	 */
	public void initlogin() {
		String[] info = share.getString(LOGIN, "").split("&", -1);
		To8toApplication.uid = info.length > 2 ? info[2] : "";
		if (info.length > 1 && info[1].length() > 0 && !"null".equals(info[1])) {
			To8toApplication.headurl = info[1];
		}
	}

	public void snsBindQQ(String info) {
		share.edit().putString(QQ, info).commit();
	}

	public void snsBindSina(String info) {
		share.edit().putString(SINA, info).commit();
	}

	public void snsDeBindQQ() {
		share.edit().remove(QQ).commit();
	}

	public void snsDeBindSina() {
		share.edit().remove(SINA).commit();
	}

	public Map<String, String> getSnsQQinfo() {
		return getSnsinfo(QQ);
	}

	public Map<String, String> getSnsSinainfo() {
		return getSnsinfo(SINA);
	}

	/**
	 * null表示没有绑定或授权已过期；expires_in是剩下的秒数
	 */
	private Map<String, String> getSnsinfo(String key) {
		String[] info = share.getString(key, "").split("&");
		if (info.length != 3) {
			return null;
		}
		long left;
		try {
			left = (Long.parseLong(info[2]) - System.currentTimeMillis()) / 1000;
		} catch (NumberFormatException e) {
			return null;
		}
		if (left <= 0) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("AccressToken", info[0]);
		map.put("uid", info[1]);
		map.put("expires_in", String.valueOf(left));
		return map;
	}
}
