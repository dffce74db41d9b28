package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the EaseMob IM SDK's chat manager. There is no IM cloud: every account's
 * conversations live in this process's memory. Logging in with a non-empty name and password
 * succeeds; a message sent to another account lands in both accounts' conversations, unread on
 * the receiving side, and when that account is the one logged in (and the app is inited) it is
 * broadcast like a message that arrived: a text under the new-message action, a command under
 * the command action.
 */
public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, Map<String, EMConversation>> accounts = new HashMap<String, Map<String, EMConversation>>();
	private final EMChatOptions options = new EMChatOptions();
	volatile String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread("im-login") {
			@Override
			public void run() {
				if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
					callback.onError(-1, "user name or password is empty");
					return;
				}
				currentUser = username;
				callback.onSuccess();
			}
		}.start();
	}

	public void logout() {
		currentUser = null;
	}

	/** The conversations are held in memory all along, so there is nothing to load. */
	public void loadAllConversations() {
	}

	/** The stand-in posts no notifications, so there are none to clear on resume. */
	public void activityResumed() {
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public String getNewMessageBroadcastAction() {
		return packageName() + ".im.NEW_MESSAGE";
	}

	public String getCmdMessageBroadcastAction() {
		return packageName() + ".im.CMD_MESSAGE";
	}

	public EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	public EMMessage getMessage(String msgId) {
		synchronized (accounts) {
			for (EMConversation conversation : conversations(currentUser).values()) {
				EMMessage msg = conversation.getMessage(msgId);
				if (msg != null) {
					return msg;
				}
			}
		}
		return null;
	}

	/**
	 * deleteMessages is ignored: the conversation and all its messages always go together, and
	 * only for the logged-in account, while the other side keeps its copy.
	 */
	public boolean deleteConversation(String username, boolean deleteMessages) {
		synchronized (accounts) {
			return conversations(currentUser).remove(username) != null;
		}
	}

	/** Stores a message of the logged-in account; a command is delivered, not kept. */
	public void importMessage(EMMessage msg, boolean addToConversation) {
		if (addToConversation && msg.type == EMMessage.Type.TXT) {
			conversation(currentUser, msg.peer()).addMessage(msg);
		}
	}

	/**
	 * The send runs on the caller's thread, and the callback fires before this returns; the real
	 * SDK sends through its server in the background.
	 */
	public void sendMessage(EMMessage msg, EMCallBack callback) {
		String from = currentUser;
		if (from == null || TextUtils.isEmpty(msg.to)) {
			msg.status = EMMessage.Status.FAIL;
			callback.onError(-1, from == null ? "not logged in" : "no receiver");
			return;
		}
		msg.from = from;
		msg.direct = EMMessage.Direct.SEND;
		if (msg.msgTime == 0) {
			msg.msgTime = System.currentTimeMillis();
		}
		msg.status = EMMessage.Status.SUCCESS;
		importMessage(msg, true);
		if (!EMContactManager.getInstance().blocks(msg.to, from)) {
			deliver(msg);
		}
		callback.onSuccess();
	}

	private void deliver(EMMessage sent) {
		EMMessage msg = new EMMessage(sent.type, EMMessage.Direct.RECEIVE);
		msg.msgId = sent.msgId;
		msg.from = sent.from;
		msg.to = sent.to;
		msg.msgTime = sent.msgTime;
		msg.body = sent.body;
		msg.status = EMMessage.Status.SUCCESS;
		msg.unread = true;
		if (msg.type == EMMessage.Type.TXT) {
			conversation(msg.to, msg.from).addMessage(msg);
		}
		Context context = EMChat.getInstance().appContext;
		if (msg.to.equals(currentUser) && EMChat.getInstance().appInited && context != null) {
			boolean text = msg.type == EMMessage.Type.TXT;
			Intent intent = new Intent(text ? getNewMessageBroadcastAction() : getCmdMessageBroadcastAction());
			intent.setPackage(context.getPackageName());
			intent.putExtra("msgid", msg.msgId);
			intent.putExtra("from", msg.from);
			intent.putExtra("message", msg);
			context.sendOrderedBroadcast(intent, null);
		}
	}

	private Map<String, EMConversation> conversations(String owner) {
		String key = owner == null ? "" : owner;
		Map<String, EMConversation> map = accounts.get(key);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			accounts.put(key, map);
		}
		return map;
	}

	private EMConversation conversation(String owner, String username) {
		synchronized (accounts) {
			Map<String, EMConversation> map = conversations(owner);
			EMConversation conversation = map.get(username);
			if (conversation == null) {
				conversation = new EMConversation(username);
				map.put(username, conversation);
			}
			return conversation;
		}
	}

	private String packageName() {
		Context context = EMChat.getInstance().appContext;
		return context == null ? "com.easemob" : context.getPackageName();
	}
}
