package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseMob IM SDK's conversation: the messages with one user, in memory.
 */
public class EMConversation {
	private final String username;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public EMConversation(String username) {
		this.username = username;
	}

	public synchronized void addMessage(EMMessage msg) {
		messages.add(msg);
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage msg : messages) {
			if (msg.unread) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage msg : messages) {
			msg.unread = false;
		}
	}

	synchronized EMMessage getMessage(String msgId) {
		for (EMMessage msg : messages) {
			if (msg.msgId.equals(msgId)) {
				return msg;
			}
		}
		return null;
	}
}
