package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the EaseMob IM SDK's contact manager. The friend list itself is the app server's;
 * here each account keeps a black list, whose members' messages are not delivered to it.
 */
public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	private final Map<String, Set<String>> blackLists = new HashMap<String, Set<String>>();

	public static EMContactManager getInstance() {
		return instance;
	}

	/**
	 * The both flag is ignored, and the list lives only in this process's memory, so it never
	 * reaches a server and is gone when the process ends.
	 */
	public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
		String owner = loggedInUser();
		Set<String> list = blackLists.get(owner);
		if (list == null) {
			list = new HashSet<String>();
			blackLists.put(owner, list);
		}
		list.add(username);
	}

	/** Ends the contact: the conversation with that user goes too. */
	public void deleteContact(String username) throws EaseMobException {
		loggedInUser();
		EMChatManager.getInstance().deleteConversation(username, true);
	}

	synchronized boolean blocks(String owner, String username) {
		Set<String> list = blackLists.get(owner);
		return list != null && list.contains(username);
	}

	private String loggedInUser() throws EaseMobException {
		String user = EMChatManager.getInstance().currentUser;
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		return user;
	}
}
