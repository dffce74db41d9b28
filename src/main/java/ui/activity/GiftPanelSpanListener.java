/*
 * Spannable-text callback the room hands to GiftPanelView when creating it; onTextReady has an
 * empty body.
 */
package ui.activity;

import android.text.SpannableStringBuilder;

class GiftPanelSpanListener implements
		com.sylera.ishow.listener.SpannableTextListener {

	final LiveRoomActivity activity;

	GiftPanelSpanListener(LiveRoomActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onTextReady(SpannableStringBuilder builder) {
	}
}
