/*
 * Broadcast receiver that ignores everything until bind gives it a viewer. It then maps phone
 * states to the viewer: an outgoing call, ringing or off-hook pauses the stream, and idle resumes
 * it. Broadcasts without a known state change nothing.
 */
package ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Pauses the viewer's stream while a call rings or is taken, and plays it again once the call ends.
 */
public class ViewerPhoneReceiver extends BroadcastReceiver {

	private LiveRoomViewerActivity viewer;

	public void bind(LiveRoomViewerActivity viewer) {
		this.viewer = viewer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (viewer == null) {
			return;
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		// An outgoing-call broadcast may carry no state extra, so its action is checked on its
		// own.
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction()) || TelephonyManager.EXTRA_STATE_RINGING.equals(state)
				|| TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			viewer.pausePlayer();
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			viewer.resumePlayer();
		}
	}
}
