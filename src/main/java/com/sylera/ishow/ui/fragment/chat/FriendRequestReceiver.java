/*
 * Handles the ACTION_REFRESH_FRIENDS broadcast, which the fragment registers for when its activity
 * is created.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.sylera.ishow.app.WoleApplication;

class FriendRequestReceiver extends BroadcastReceiver {

    final ContactListFragment fragment;
    FriendRequestReceiver(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_REFRESH_FRIENDS".equals(intent.getAction())) {
            String fromNickname = intent.getStringExtra("from_nickname");
            String fromEmId = intent.getStringExtra("from_em_id");
            // The greeting is built as an incoming message from the new friend to the current
            // user. It is then written to the chat database so it appears in chat history.
            EMMessage msg = fragment.buildReceiveMessage(fromEmId,
                    WoleApplication.getInstance().getImUser().getEm_user(), "我们已经是好友，快来和我聊天吧");
            EMConversation conversation = new EMConversation(fromNickname);
            conversation.addMessage(msg);
            EMChatDB.getInstance().importMessage(msg);
            // The agree_add_friend CMD message goes to the new friend's chat-service id.
            fragment.sendCmdMessage("agree_add_friend", fromEmId);
            // The flag makes the fetch that follows broadcast ACTION_REFRESH_CONTACT once it
            // succeeds.
            fragment.needsRefresh = true;
            fragment.refreshContacts();
        }
    }
}
