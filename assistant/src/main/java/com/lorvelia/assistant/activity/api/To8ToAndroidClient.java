package com.lorvelia.assistant.activity.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends a request off the main thread and posts the outcome to the caller's handler:
 * what 1 with the reply as a JSONObject, what 0 with an ApiError when the server answered with
 * an error status, what 2 with the Exception when the request failed or the reply is not a JSON
 * object.
 */
public class To8ToAndroidClient {

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	private static To8ToAndroidClient client;

	private final Context context;
	private final ExecutorService executor = Executors.newFixedThreadPool(4);

	private To8ToAndroidClient(Context context) {
		this.context = context;
	}

	public static synchronized To8ToAndroidClient getTo8ToAndroidClient(Context context) {
		if (client == null) {
			client = new To8ToAndroidClient(context.getApplicationContext());
		}
		return client;
	}

	/**
	 * GET url?params, or POST params (multipart when the parameters carry attachments) to url.
	 */
	public void api(final To8toParameters params, final String url,
			final Handler handler, final boolean ispost) {
		final Map<String, String> fields = generateApiParams(params);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					String body = ispost ? WebUtils.doPost(context, url, fields,
							params.getAttachments(), CONNECT_TIMEOUT, READ_TIMEOUT)
							: WebUtils.doGet(url, fields, CONNECT_TIMEOUT, READ_TIMEOUT);
					msg.obj = new JSONObject(body.trim());
					msg.what = 1;
				} catch (ApiError e) {
					msg.obj = e;
					msg.what = 0;
				} catch (Exception e) {
					msg.obj = e;
					msg.what = 2;
				}
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * The parameters that are sent: a copy of all of them, in order.
	 */
	public static Map<String, String> generateApiParams(To8toParameters params) {
		return new LinkedHashMap<String, String>(params.params);
	}
}
