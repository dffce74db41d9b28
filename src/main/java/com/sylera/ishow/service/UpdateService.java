/*
 * Android service that downloads an update package to local storage while showing its progress in
 * a notification. onStartCommand reads the download URL from AppPreferences and starts an
 * UpdateTask thread with it, or stops at once when there is none. downloadApk writes the URL's
 * body into a fresh file and advances the notification in 10% steps, which it saves in
 * AppPreferences. The notification fields are set up by showProgressNotification, which runs
 * before the read loop.
 */
package com.sylera.ishow.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.sylera.ishow.R;
import com.sylera.ishow.storage.StoragePaths;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包服务
 */
public class UpdateService extends Service {

	File apkFile;
	/** 通知栏 */
	NotificationManager notificationManager = null;
	/** 通知 */
	private Notification notification = null;
	/** 意图 */
	private Intent intent = null;
	/** 待定意图 */
	private PendingIntent pendingIntent = null;
	/**
	 * This is the percentage last shown; showProgressNotification seeds it from the saved download
	 * count.
	 */
	private int progress = 0;

	Handler handler = new UpdateHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = AppPreferences.getInstance().getDownloadUrl();

		if (!TextUtils.isEmpty(url)) {
			new Thread(new UpdateTask(this, url)).start();
			// START_STICKY asks the system to recreate the service if it is killed; with no URL,
			// the service stops and asks not to be restarted.
			return START_STICKY;
		} else {
			stopSelf();
			return START_NOT_STICKY;
		}
	}

	/**
	 * 下载进度展示
	 */
	private void showProgressNotification() {
		progress = AppPreferences.getInstance().getDownloadCount();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		intent = new Intent(this, MainActivity.class);
		// 定义未决意图
		intent.putExtra("isUpdating", true);
		pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.icon = android.R.drawable.stat_sys_download;
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(UpdateService.this,
				getResources().getString(R.string.app_name) + " 正在更新中",
				progress + "%", pendingIntent);
		notificationManager.notify(0, notification);

	}

	/**
	 * 下载安装包
	 * @param path
	 */
	public int downloadApk(String path) throws Exception {

		File dir = new File(StoragePaths.basePath);
		if (!dir.exists()) {
			dir.mkdir();              
		}
		// Any earlier package with the same name is deleted so that createNewFile can succeed and
		// writing starts from an empty file.
		apkFile = new File(StoragePaths.basePath + "/"
				+ getResources().getString(R.string.app_name) + ".apk");
		if (apkFile.exists()) {
			apkFile.delete();
		}

		if (apkFile.createNewFile()) {
			showProgressNotification();
			HttpURLConnection connection = null;
			InputStream is = null;
			FileOutputStream os = null;
			try {
				connection = (HttpURLConnection) new URL(path).openConnection();
				connection.setRequestProperty("User-Agent", "PacificHttpClient");// 设置客户端用户的属性
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(20000);
				long export = 0;
				int total = connection.getContentLength();
				if (connection.getResponseCode() == 404) {
					throw new Exception("fail!");
				}
				is = connection.getInputStream();
				os = new FileOutputStream(apkFile, false);
				byte[] buffer = new byte[4 * 1024];
				int count = 0;
				int percent;
				while ((count = is.read(buffer)) > 0) {
					os.write(buffer, 0, count);
					export += count;
					percent = (int) (100 * export / total);
					// 进度每前进10%更新一次通知
					if (progress == 0 || (percent - 10) > progress) {
						progress += 10;
						AppPreferences.getInstance().setDownloadCount(progress);
						notification.setLatestEventInfo(
								UpdateService.this,
								getResources().getString(R.string.app_name)
										+ " 正在更新中", progress + "%",
								pendingIntent);
						notificationManager.notify(0, notification);
					}
				}
				// 0 means the body was fully written. Exceptions, including the one for 404,
				// propagate after the finally block releases the connection and both streams.
				return 0;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			}
		} else {
			// The method then returns 1, meaning the file could not be created and the service has
			// already asked to stop.
			stopSelf();
		}
		return 1;
	}

}
