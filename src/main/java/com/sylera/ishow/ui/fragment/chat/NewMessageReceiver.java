/*
 * Handles the chat SDK's new-message broadcast for ChatMainFragment: it stops the broadcast, tells
 * the reload listener, and reloads the conversation list only when the chat tab is selected, since
 * the hidden list reloads itself when shown.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;

class NewMessageReceiver extends BroadcastReceiver {
	final ChatMainFragment chatFragment;

	NewMessageReceiver(ChatMainFragment chatFragment) {
		this.chatFragment = chatFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 消息id
		String msgId = intent.getStringExtra("msgid");
		EMChatManager.getInstance().getMessage(msgId);

		// Stops an ordered broadcast from reaching the lower-priority receivers after this one.
		abortBroadcast();
		chatFragment.notifyListener();
		// chatFragment is checked for null because this can arrive before initView has created it.
		if(chatFragment.chatTab.isSelected() && chatFragment.chatFragment != null) {
		    chatFragment.chatFragment.refreshContacts();
		}
	}
}
