/*
 * Main-thread handler that the processor posts to from other threads; a message's obj is cast to
 * String and shown as an alert, and the message is skipped when there is no chat view or no text.
 */
package com.sylera.ishow.Chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The processor's main-thread handler: shows as an alert the text that a worker thread posts.
 */
class ChatHandler extends Handler {
	final ChatMessageProcessor processor;

	ChatHandler(ChatMessageProcessor processor) {
		super(Looper.getMainLooper());
		this.processor = processor;
	}

	@Override
	public void handleMessage(Message msg) {
		if (processor.chatView != null && msg.obj != null) {
			processor.chatView.showAlert((String) msg.obj);
		}
	}
}
