/*
 * EventBus subscriber that passes each ChatEvent's payload, together with the activity, to
 * ChatMessageParser.dispatch.
 */
package ui.activity;

import chat.ChatMessageParser;

import model.ChatEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The viewer's subscriber for room chat events: their text goes to the chat parser as the
 * socket's own messages do.
 */
final class SubscribeCallback {

	final LiveRoomViewerActivity activity;

	SubscribeCallback(LiveRoomViewerActivity activity) {
		this.activity = activity;
	}

	/**
	 * ASYNC delivery runs each event on an EventBus background thread, never on the main or
	 * posting thread.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEvent(ChatEvent event) {
		ChatMessageParser.dispatch(event.getSubscribe(), activity);
	}
}
