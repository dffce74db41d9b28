/*
 * Network check result for the viewer's room: without a connection it shows a toast saying the
 * network is unavailable; WiFi or not makes no difference.
 */
package ui.activity;

import com.sylera.ishow.util.ToastUtils;

import core.NetworkHelper;

/**
 * The viewer's network check on entering: without a network the stream can't play.
 */
final class ForegroundCallback implements NetworkHelper.NetworkCallback {

	final LiveRoomViewerActivity activity;

	ForegroundCallback(LiveRoomViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChecked(boolean connected, boolean wifi) {
		if (!connected) {
			ToastUtils.show(activity, "网络不可用，请检查网络");
		}
	}
}
