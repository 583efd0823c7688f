/*
 * Android service that exposes the click-stream Tracker to bound clients through an
 * IClickStreamService binder. onStartCommand fetches the SessionManager and its Tracker, registers
 * the manager with SessionRegistry, and applies a user id passed as the "uid" extra. Every binder
 * method except test forwards its arguments to that tracker, so the service must have been started
 * before clients call in.
 */
package com.lorvelia.clickstream.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lorvelia.clickstream.ClickStreamAgent;
import com.lorvelia.clickstream.session.SessionRegistry;
import com.lorvelia.clickstream.SessionManager;
import com.lorvelia.clickstream.Tracker;
import com.lorvelia.clickstream.IClickStreamService;

public class RemoteService extends Service {
	private String userId;
	private Tracker tracker;
	private SessionManager sessionManager;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent keeps the previous userId. An intent without the extra sets it to null,
		// and then setUid is skipped.
		if(intent != null){
			userId = intent.getStringExtra("uid");
		}
		// The manager and tracker are fetched again and re-registered on every start command.
		sessionManager = ClickStreamAgent.getSessionManager(RemoteService.this);
		tracker = sessionManager.getTracker();
		SessionRegistry.register(sessionManager);
		if (!TextUtils.isEmpty(userId)) {
			tracker.setUid(userId);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	

	@Override
	public IBinder onBind(Intent intent) {
		// Every client receives the same binder instance.
		return binder;
	}

	
	/**
	 * Binder calls read tracker when they run, so it is null, and each forwarding call fails,
	 * until onStartCommand has run.
	 */
	private IClickStreamService.Stub binder = new IClickStreamService.Stub() {
		
		@Override
		public String test(String testStr) {
	
			// Logs the input and the current process id under an empty tag and echoes the input
			// with a suffix; "ab" returns "ab=====".
			Log.v("", "======testStr = "+testStr +",====getPid = "+android.os.Process.myPid());
			return testStr + "=====";
		}
		

		@Override
		public void onEventStart(String event, String data, String id) {
			tracker.onEventStart(event, data, id);
		}
		
		@Override
		public void onEventEnd(String event, String data, String id) {
			tracker.onEventEnd(event, data, id);
		}
		
		@Override
		public void flush() {
			tracker.flush();
		}
		
		@Override
		public void onEventEnd(String groupName, String dimensionName) {
			tracker.onEventEnd(groupName, dimensionName);
		}
		
		@Override
		public void onPageEnd(String user) {
			tracker.onPageEnd(user);
			
		}
		
		@Override
		public void onResume(String user) {
			tracker.onResume(user);
			
		}
		
		@Override
		public void onPause(String user) {
			tracker.onPause(user);
		}
		
		@Override
		public void setUid(String param) {
			tracker.setUid(param);
		}
		
		@Override
		public void onEvent(String param) {
			tracker.onEvent(param);
		}
		
		@Override
		public void onPageStart(String user) {
			tracker.onPageStart(user);
		}
		
		@Override
		public void onEventStart(String groupName, String dimensionName) {
			tracker.onEventStart(groupName, dimensionName);
		}
	};
}
