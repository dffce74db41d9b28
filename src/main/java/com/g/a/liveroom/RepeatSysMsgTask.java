/*
 * Shows the notifier's system message in the room chat. When the message has a repeat time, the
 * task reposts itself on the notifier's handler, so the message shows again at that interval until
 * SysMsgNotifier.stop removes it.
 */
package com.g.a.liveroom;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.sylera.ishow.Chat.ChatListener;
import com.sylera.ishow.Chat.ChatMessageType;

class RepeatSysMsgTask implements Runnable {
	ChatListener chatDisplay;
	final SysMsgNotifier owner;

	public RepeatSysMsgTask(SysMsgNotifier dbgHandler) {
		this.owner = dbgHandler;
		// The chat session is read once, here, so a task built while roomActivity is null never
		// shows anything.
		if (dbgHandler.roomActivity != null)
			chatDisplay = dbgHandler.roomActivity.getChatSession();
	}

	@Override
	public void run() {
		try {
			if (chatDisplay != null && owner.sysMsg != null) {
				SpannableStringBuilder msg = owner
						.buildMessageText(owner.sysMsg);
				int channel = owner.sysMsg.getChannel();
				if (channel == 0) {
					// 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Channel 0 text is tinted white
					// and shown as a notice, channel 1 goes in as a system chat message, and any
					// other channel shows nothing but still repeats.
					msg.setSpan(new ForegroundColorSpan(Color.WHITE), 0, msg.length(), 33);
					chatDisplay.showNotice(msg);
				}
				if (channel == 1) {
					chatDisplay.showMessage(msg, ChatMessageType.SYSTEM);
				}
				int repeatTime = owner.sysMsg.getRepeatTime();
				// repeatTime is in seconds: 30 posts the next run 30,000 ms later, and 0 makes
				// this the last run.
				if (repeatTime != 0)
					owner.handler.postDelayed(this, owner.sysMsg
							.getRepeatTime() * 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
