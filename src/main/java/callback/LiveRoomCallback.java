/*
 * Callbacks into the broadcaster's room: start a broadcast with a config, set its URL, or show a
 * toast or an error dialog.
 */
package callback;

import model.LiveRoomConfig;

/**
 * What the broadcaster's room offers the parts that prepare a broadcast.
 */
public interface LiveRoomCallback {

	void startLive(LiveRoomConfig config);

	void setRoomUrl(String url);

	void showToast(String message);

	void showDialogIfAlive(String info, int errStatus);
}
