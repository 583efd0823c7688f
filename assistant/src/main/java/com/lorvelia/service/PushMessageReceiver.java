/*
 * Handles broadcasts from the push SDK, choosing one of three branches by intent action. A
 * pass-through message is only logged. A bind result has its byte content parsed by getparam, and
 * when the user, app and channel ids are all present they go to PushSetting.inittoserver for
 * registration with the app's server. A notification click copies the title and content into a
 * fresh intent and lets decideTowhere choose a target activity and start it.
 */
package com.lorvelia.service;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorvelia.assistant.activity.MainFragmentActivity;
import com.lorvelia.assistant.activity.MessageCenterActivity;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.assistant.activity.UserCenterCompanyProjectActivity;
import com.lorvelia.assistant.activity.Wd_QuestionDetaileActivity;
import com.lorvelia.assistant.activity.ZhuanTiDetailActivity;
import com.lorvelia.assistant.activity.ZxrzInfoActivity;
import com.lorvelia.bean.ZhuanTi;
import com.lorvelia.util.Confing;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver：处理透传消息、绑定返回值以及通知点击。
 */
public class PushMessageReceiver extends BroadcastReceiver {
	AlertDialog.Builder builder;
	/** TAG to Log */
	public static final String TAG = PushMessageReceiver.class.getSimpleName();


	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("osme", ">>> Receive intent: \r\n" + intent);
		Log.i("osmd", ">>> Receive intent: \r\n" + intent.getAction());
		
		Log.i("osmd", "EXTRA_EXTRA = " + intent.getStringExtra("extra_extra_custom_content"));

		// Any action other than the three compared here gets only the logging above.
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {

			// 获取消息内容
			String message = intent.getExtras().getString("message_string");

			Log.i(TAG, "onMessage: " + message);
			
			Log.i("osmd", "EXTRA_EXTRA = " + intent.getStringExtra("extra_extra_custom_content"));

		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.RECEIVE")) {
			// 处理绑定等方法的返回数据

			// 获取方法
			final String method = intent
					.getStringExtra("method");
			
			// 方法返回错误码
			final int errorCode = intent
					.getIntExtra("error_msg", 0);
			// 返回内容
			String content = "";
			// The bind result comes as bytes and is decoded with the platform default charset;
			// content stays "" when no byte extra is present.
			if(intent.getByteArrayExtra("content") != null)
			{
				content = new String(intent.getByteArrayExtra("content"));
				Log.i("osmd", content);
				
				try {
					// The JSONObject constructor throws on malformed text, which is caught below.
					// getparam returns null when any expected key is missing, and registration is
					// then skipped.
					Map<String,String> maps=getparam(new JSONObject(content));
					if(maps!=null)
					{
						// A new PushSetting is made for each broadcast, so its issending flag
						// always starts false here and never blocks this call.
						PushSetting setting=new PushSetting(context);
						// To8toApplication.uid is passed as the fourth argument, which
						// inittoserver adds as to8to_user_id when it is not null.
						setting.inittoserver(maps.get("userid"), maps.get("appid"), maps.get("channelid"), To8toApplication.uid);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// errorCode falls back to 0 when the error_msg extra is absent.
			Log.d(TAG, "onMessage: method : " + method);
			Log.d(TAG, "onMessage: result : " + errorCode);
			Log.d(TAG, "onMessage: content : " + content);

			Intent responseIntent = null;

			responseIntent = new Intent("bccsclient.action.RESPONSE");
			responseIntent.putExtra("method", method);
			responseIntent.putExtra("errcode", errorCode);
			responseIntent.putExtra("content", content);

		} else if ("com.baidu.android.pushservice.action.notification.CLICK"
				.equals(intent.getAction())) {
			// 通知被用户点击
			Log.d(TAG, "intent=" + intent.toUri(0));

			Log.d(TAG,
					"EXTRA_EXTRA = "
							+ intent.getStringExtra("extra_extra_custom_content"));

			// NEW_TASK is needed because the activity is started from a receiver's context, which
			// has no activity task of its own.
			Intent aIntent = new Intent();
			aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			String title = intent.getStringExtra("notification_title");
			aIntent.putExtra("notification_title", title);
			String content = intent.getStringExtra("notification_content");
			aIntent.putExtra("notification_content", content);
			// Only decideTowhere sets the target class, so nothing starts unless the
			// notification's type extra matches a known value.
			decideTowhere(context, intent, aIntent);

		}
	}
	/**
	 * Reads the nested response_params object and copies its values under renamed keys, which
	 * onReceive reads back. For example,
	 * {"response_params":{"appid":"a","channel_id":"c","user_id":"u"}} gives {appid=a,
	 * channelid=c, userid=u}. getString throws on any missing key, so the whole map is replaced by
	 * null rather than returned partly filled.
	 */
	public Map<String, String> getparam(JSONObject jsonObject)
	{
		Map<String,String> maps=new HashMap<String, String>();
		JSONObject jb;
		try {
			jb = jsonObject.getJSONObject("response_params");
			String appid=jb.getString("appid");
			String channel_id=jb.getString("channel_id");
			String user_id=jb.getString("user_id");
			maps.put("appid", appid);
			maps.put("channelid", channel_id);
			maps.put("userid", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
			maps=null;
		}
		return maps;
		
	}
	/**
	 * 判断去哪里
	 */
	public   void decideTowhere(Context context,
			Intent intent ,Intent targetIntent) {
		
		// The type extra carries a number as text. When it is missing or empty, no class is set
		// and nothing is started.
		String type = intent.getStringExtra("type");
		
		if(!TextUtils.isEmpty(type))
		{
		// A non-numeric type makes parseInt throw NumberFormatException, which this method does
		// not catch. Values 1 to 6 each pick one activity class; any other value leaves the
		// component unset.
		int mtype = Integer.parseInt(type);
		if (mtype == 1) {
			// Values 1 and 2 both pass the oid extra on, as rjid and as ask_id respectively.
			targetIntent.putExtra("rjid",intent.getStringExtra("oid"));
			targetIntent.putExtra(Confing.BAIDUPUSH, true);
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			targetIntent.setClass(context, ZxrzInfoActivity.class);
		}
		if (mtype == 2) {
			targetIntent.putExtra("ask_id",intent.getStringExtra("oid"));
			targetIntent.putExtra("type", 1);
			targetIntent.putExtra("title",intent.getStringExtra("title"));
			targetIntent.setClass(context, Wd_QuestionDetaileActivity.class);
		}
		if (mtype == 6) {
			// 系统消息
			targetIntent
					.setClass(context, MessageCenterActivity.class);
		}
		if (mtype == 5) {
			targetIntent.putExtra("uid", To8toApplication.uid);
			targetIntent.setClass(context, UserCenterCompanyProjectActivity.class);
		}
		if (mtype == 4) {
			targetIntent.putExtra("position", 4);
			// setFlags replaces every flag set so far, so NEW_TASK is repeated here; without it
			// the NEW_TASK added in onReceive would be lost.
			targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			targetIntent.setClass(context, MainFragmentActivity.class);
		}
		if (mtype == 3) {
			try {
				// The data extra must be JSON with id, commentnum and title. If any of these is
				// missing, or the text is not valid JSON, the catch below falls back to
				// MainFragmentActivity.
				JSONObject jb=new JSONObject(intent.getStringExtra("data"));
				ZhuanTi zhuanTi=new ZhuanTi();
				zhuanTi.setId(jb.getString("id"));
				zhuanTi.setCommentnumber(jb.getString("commentnum"));
				zhuanTi.setTitle( jb.getString("title"));
				targetIntent.putExtra("fromshoucang", true);
				targetIntent.putExtra("zhuanti", zhuanTi);
				targetIntent.setClass(context, ZhuanTiDetailActivity.class);
			} catch (JSONException e) {
				e.printStackTrace();
				targetIntent.setClass(context, MainFragmentActivity.class);
			}
		}
	
			// getComponent is non-null only when one of the type branches called setClass.
			if (targetIntent.getComponent() != null) {
				context.startActivity(targetIntent);
			}
	}
	}
	
	
}
