/*
 * When the start-of-broadcast countdown ends, shows the live timer, hides the back button, and
 * starts both the blinking dot and the elapsed timer.
 */
package ui.activity;

import android.view.View;

import chat.CountdownListener;
import chat.CountdownView;

class AnimEndListener implements CountdownListener {

	final LiveRoomActivity activity;

	AnimEndListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished(CountdownView countdown) {
		activity.timeLayout.setVisibility(View.VISIBLE);
		activity.backButton.setVisibility(View.GONE);
		activity.startTimeBlink();
		activity.startPublisher();
	}
}
