/*
 * Keeps the chat input from opening the keyboard for a logged-out user while still letting the
 * touch act on the view. Logged-in touches take the normal path.
 */
package com.sylera.ishow.ui.fragment;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class RoomChatInputTouchListener implements View.OnTouchListener {

	final RoomChatFragment owner;

	RoomChatInputTouchListener(final RoomChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		final boolean result;
		// Logged-out touches still reach the view, but with input type TYPE_NULL, so no soft
		// keyboard opens.
		if (!UserSession.isLogin()) {
			int inType = owner.chatInput.getInputType(); // backup the input
															// type
			owner.chatInput.setInputType(InputType.TYPE_NULL); // disable soft
																// input
			owner.chatInput.onTouchEvent(event); // let the view handle the touch
			// Restored at once so typing works normally after login.
			owner.chatInput.setInputType(inType); // restore input type
			// Consumed so the default handling cannot open the keyboard again.
			result = true; // consume touch event
		} else {
			// Returning false leaves the event to the EditText's own handling, so focus and the
			// keyboard behave as usual.
			result = false;
		}
		return result;
	}

}
