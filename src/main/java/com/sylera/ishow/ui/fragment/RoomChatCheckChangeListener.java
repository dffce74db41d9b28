/*
 * Forwards the private-chat checkbox state to RoomChatFragment's host. With no host set, the
 * change stays on the checkbox only.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.CompoundButton;

class RoomChatCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final RoomChatFragment owner;

	RoomChatCheckChangeListener(final RoomChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// setChecked also fires this listener, so setChatChecked forwards the state to the host
		// too.
		if (owner.host != null) {
			owner.host.setPrivateChat(isChecked);
		}
	}
}
