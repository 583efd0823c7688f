/*
 * Android service that drives the update download and its status notification. Each command
 * arrives as an Intent whose "update_action" extra UpdateAction.fromName maps to a number. The
 * action starts a download through DownloadManager, shows, refreshes or completes the progress
 * notification, or cancels. DownloadManager's listener sends its events back here as Intents, so
 * the service both starts downloads and receives their progress. One Notification object is built
 * by the show step and reused by later steps, which is why refresh and complete first check that
 * it exists.
 */
package com.lorvelia.steward.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.lorvelia.api.entity.update.TDownloadInfo;
import com.lorvelia.wireless.to8to.R;

import java.io.File;

public class TUpdateService extends Service {

	private NotificationManager notificationManager;
	private Notification notification;
	private int notificationId = 1;

	private DownloadManager downloadManager;
	private MyBroadcastReceiver receiver;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		downloadManager = new DownloadManager(this);
		registerDownloadReceiver();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system passes a null intent when it restarts a sticky service after killing its
		// process, so there is nothing to dispatch.
		if(intent==null){
			return super.onStartCommand(intent, flags, startId);
		}else{
			int updateAction=UpdateAction.fromName(intent.getStringExtra("update_action"));
			TDownloadInfo downloadInfo = (TDownloadInfo) intent.getSerializableExtra("TDownloadInfo");
			String filePath = intent.getStringExtra("filePath");
			String dowloadPath= intent.getStringExtra("http://pic.vendor.example/app/android/app.apk");

			switch (updateAction) {
				case 0:
					// begin downloading in the background
					if(!TextUtils.isEmpty(dowloadPath)){
						startDownload(dowloadPath);
					}
					break;
				case 1:
					// show the progress notification
					showDownloadNotification(downloadInfo);
					break;
				case 2:
					// refresh the progress notification
					if (notification != null) {
						updateDownloadNotification(downloadInfo);
					}
					break;
				case 3:
					// download finished, offer installation
					if (notification != null) {
						showCompleteNotification(filePath);
					}
					// Stopping the service runs onDestroy, which unregisters the receiver.
					stopSelf();
					break;
				case 4:
					// download paused or cancelled
					if (notification != null) {
						resetNotification();
					}
					if(!TextUtils.isEmpty(dowloadPath)){
						cancelDownload(dowloadPath);
					}
					stopSelf();
					break;
				default:
					break;
			}
			return super.onStartCommand(intent, flags, startId);
		}
	}

	private void resetNotification() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@SuppressWarnings("deprecation")
	private void showDownloadNotification(TDownloadInfo downloadInfo) {
		String downloadName = downloadInfo.getDownloadName();
		String sizeInfo = FileSizeFormatter.format(downloadInfo.getDownloadSize()) + "/"
				+ FileSizeFormatter.format(downloadInfo.getFileSize());
		String speed = downloadInfo.getDownloadSpeed() + "kb/s";

		// Every show builds a new Notification and first cancels the one under notificationId, so
		// a repeated start replaces the old notification rather than stacking a second one.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		cancelNotification();

		// FLAG_NO_CLEAR keeps the user from swiping the notification away while the download runs.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.contentView = new RemoteViews(getPackageName(), R.layout.download_nitification);
		notification.icon = R.drawable.to8to_icon;
		notification.tickerText = "开始下载";
		PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 2, new Intent("update_download"), 0);
		// Both broadcasts use request code 2, but their actions differ, so the system keeps them
		// as separate PendingIntents.
		PendingIntent hidePendingIntent = PendingIntent.getBroadcast(this, 2, new Intent("hide_notify"), 0);
		notification.contentIntent = hidePendingIntent;

		notification.contentView.setOnClickPendingIntent(R.id.notification_but, cancelPendingIntent);
		notification.contentView.setTextViewText(R.id.download_service_title, downloadName);
		notification.contentView.setTextViewText(R.id.download_service_info, sizeInfo);
		notification.contentView.setTextViewText(R.id.download_service_speed, speed);
		// The bar's maximum is the file size in bytes and its progress is the bytes downloaded.
		notification.contentView.setProgressBar(R.id.download_service_pb, downloadInfo.getFileSize(),
				downloadInfo.getDownloadSize(), false);
		notificationManager.notify(1, notification);
	}

	/**
	 * Reuses the view built by showDownloadNotification and posts under the same id, so the system
	 * replaces the visible notification in place.
	 */
	private void updateDownloadNotification(TDownloadInfo downloadInfo) {
		String sizeInfo = FileSizeFormatter.format(downloadInfo.getDownloadSize()) + "/"
				+ FileSizeFormatter.format(downloadInfo.getFileSize());
		String speed = downloadInfo.getDownloadSpeed() + "kb/s";

		notification.contentView.setTextViewText(R.id.download_service_info, sizeInfo);
		notification.contentView.setTextViewText(R.id.download_service_speed, speed);
		notification.contentView.setProgressBar(R.id.download_service_pb, downloadInfo.getFileSize(),
				downloadInfo.getDownloadSize(), false);
		notificationManager.notify(notificationId, notification);
	}

	private void cancelNotification() {
		notificationManager.cancel(notificationId);
	}

	@SuppressWarnings("deprecation")
	private void showCompleteNotification(String filePath) {
		// Assigning instead of OR-ing drops FLAG_NO_CLEAR, so the finished notification can be
		// dismissed and clears itself when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		File appFile = new File(filePath);
		if (appFile != null) {
			// Requests mode 644 for the APK, which sits in the app's private files directory, so
			// that other apps such as the package installer can read it.
			FileSizeFormatter.runCommand("chmod 644 ", appFile);
			Uri uri = Uri.fromFile(appFile);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			// Tapping the finished notification opens the APK with the system installer.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 3, installIntent, 0);
			notification.contentIntent = pendingIntent;
		}

		notification.contentView.setViewVisibility(R.id.notification_but, View.INVISIBLE);
		notification.contentView.setTextViewText(R.id.download_service_info, "下载成功");
		notification.contentView.setTextViewText(R.id.download_service_speed, "");
		notificationManager.notify(notificationId, notification);
	}

	private void startDownload(final String url) {
		// DownloadManager.startDownload opens a network connection while building the task, which
		// Android does not allow on the main thread where onStartCommand runs.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					downloadManager.startDownload(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void cancelDownload(String url) {
		// Pausing ends the download loop, which sends a pause action back to this service through
		// onPause.
		downloadManager.pauseDownload(url);
	}

	private void registerDownloadReceiver() {
		// Registered in onCreate and removed in onDestroy; it listens for the action fired by the
		// notification's button.
		receiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update_download");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Receives the broadcast from the notification's button and checks whether the update download
	 * is still registered with DownloadManager.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (downloadManager.containsTask("http://pic.vendor.example/app/android/app.apk")) {
			}
		}
	}
}
