/*
 * Bound to the main looper, so the picture is set on the UI thread whatever thread built the
 * handler; messages that arrive after the activity starts finishing are dropped.
 */
package ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the room's picture (what 1) behind the viewer's loading text until the stream shows.
 */
final class RoomHandler extends Handler {

	final LiveRoomViewerActivity activity;

	RoomHandler(LiveRoomViewerActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !activity.isFinishing()) {
			activity.bitmap = (Bitmap) msg.obj;
			activity.prepareImage.setImageBitmap(activity.bitmap);
		}
	}
}
