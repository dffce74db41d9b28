package com.sylera.ishow.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.util.AppPreferences;

class UpdateHandler extends Handler {

	final UpdateService service;
	
	UpdateHandler(UpdateService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// what comes from UpdateTask: 0 is the downloadApk result handled here, and 1 is set on
		// exception. Other values only stop the service. Every result ends the progress notification.
		if (service.notificationManager != null) {
			service.notificationManager.cancel(0);
		}
		switch(msg.what) {
            case 0:
                // The saved download count and URL are reset so the finished download is not
                // tracked again.
                AppPreferences.getInstance().setDownloadCount(0);
                AppPreferences.getInstance().setDownloadUrl("");
                Uri uri = Uri.fromFile(service.apkFile);
                Intent it = new Intent("android.intent.action.VIEW");
                it.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is required when a Service starts an Activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(it);
                break;
		}
		// Runs for every message, so the service stops after success or failure.
		service.stopSelf();
	}
}
