/*
 * Runnable that downloads and decodes the room picture on whatever thread runs it, which must not
 * be the main thread since it opens a network stream.
 */
package ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the room's picture off the main thread and hands it to the room's handler (what 1).
 */
final class LoadImageTask implements Runnable {

	final LiveRoomViewerActivity activity;
	private final String url;

	LoadImageTask(LiveRoomViewerActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		// No URL, an undecodable picture or any exception ends the task without a message.
		if (url == null || url.isEmpty()) {
			return;
		}
		try (InputStream in = new URL(url).openStream()) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				activity.handler.sendMessage(Message.obtain(activity.handler, 1, bitmap));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
