/*
 * Writes each elapsed-time string from the broadcast timer into the room's timer text.
 */
package ui.activity;

import chat.TimeListener;

class TimeTextListener implements TimeListener {

	final LiveRoomActivity activity;

	TimeTextListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeChanged(String mills) {
		activity.timeText.setText(mills);
	}
}
