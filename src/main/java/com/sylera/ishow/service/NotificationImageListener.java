/*
 * Finishes a custom notification once an image load ends: on success it rounds the bitmap and puts
 * it into iv_notify_anchor_logo, on failure or cancel it puts icon_solnotor there, and each of
 * these outcomes posts the notification with id 1 through the service's notificationManager.
 * onLoadingStarted does nothing.
 */
package com.sylera.ishow.service;

import android.app.Notification;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.R;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.MiscUtils;

class NotificationImageListener implements ImageLoadingListener {
	final PushService service;
	private final Notification notification;
	private final RemoteViews notificationViews;

	NotificationImageListener(PushService service, RemoteViews notificationViews, Notification notification) {
		this.service = service;
		this.notificationViews = notificationViews;
		this.notification = notification;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		notificationViews.setImageViewResource(R.id.iv_notify_anchor_logo, R.drawable.icon_solnotor);
		// Posting with the fixed id 1 replaces any notification already shown under that id.
		service.notificationManager.notify(1, notification);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// roundBitmap is applied twice, first with 49.5dp converted to pixels and then with 20; a
		// null result from the second call falls back to the default icon.
		Bitmap bitmap = BitmapUtil2.roundBitmap(loadedImage, MiscUtils.dpToPx(service, 49.5f));
		bitmap = BitmapUtil2.roundBitmap(bitmap, 20f);

		if(bitmap == null) {
			notificationViews.setImageViewResource(R.id.iv_notify_anchor_logo, R.drawable.icon_solnotor);
		} else {
			notificationViews.setImageViewBitmap(R.id.iv_notify_anchor_logo, bitmap);
		}
		service.notificationManager.notify(1, notification);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		notificationViews.setImageViewResource(R.id.iv_notify_anchor_logo, R.drawable.icon_solnotor);
		service.notificationManager.notify(1, notification);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
