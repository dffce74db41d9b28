/*
 * show fetches the live-room config and starts the room with it. It then resolves the push address
 * from the config's URL and gives the room the push URL built from both. bind reports to the
 * server that publishing began. Every outcome goes to the LiveRoomCallback: failures of show as
 * dialogs, failures of bind as toasts.
 */
package panel;

import callback.DataCallback;
import callback.LiveRoomCallback;

import model.DlPushIp;
import model.LiveRoomConfig;
import model.StartLiveModel;

/**
 * Prepares a broadcast for the room: fetches the publish config, joins the room chat, resolves
 * the push URL, and tells the server once publishing has started; failures become the room's tips.
 */
public class TipPanel {

	private final LiveRoomCallback room;

	public TipPanel(LiveRoomCallback room) {
		this.room = room;
	}

	public void show() {
		LiveRoomConfig.getConfig(new DataCallback<LiveRoomConfig>() {
			@Override
			public void onSuccess(final LiveRoomConfig config) {
				// The room starts before the push URL is known; setRoomUrl arrives later, or a
				// dialog does instead.
				room.startLive(config);
				DlPushIp.getPublishUrl(config.getUrl(), new DataCallback<DlPushIp>() {
					@Override
					public void onSuccess(DlPushIp ip) {
						room.setRoomUrl(DlPushIp.getPushUrl(ip, config));
					}

					@Override
					public void onFailure(String message, Exception e) {
						room.showDialogIfAlive(message, 0);
					}
				});
			}

			@Override
			public void onFailure(String message, Exception e) {
				room.showDialogIfAlive(message, 0);
			}
		});
	}

	public void bind(String host, String token) {
		new StartLiveModel().startLive(host, token, new DataCallback<StartLiveModel>() {
			@Override
			public void onSuccess(StartLiveModel result) {
				// A reply that arrives but reports no success shows the server's msg; success is
				// silent.
				if (!result.isSuccess) {
					room.showToast(result.msg);
				}
			}

			@Override
			public void onFailure(String message, Exception e) {
				room.showToast(message);
			}
		});
	}
}
