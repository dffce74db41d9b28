package com.easemob.chat;

/**
 * Stand-in for the EaseMob IM SDK's local message store: the chat manager's memory.
 */
public class EMChatDB {
	private static final EMChatDB instance = new EMChatDB();

	public static EMChatDB getInstance() {
		return instance;
	}

	public void importMessage(EMMessage msg) {
		EMChatManager.getInstance().importMessage(msg, true);
	}
}
