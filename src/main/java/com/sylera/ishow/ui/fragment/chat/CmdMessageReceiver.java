/*
 * Handles command messages from the chat SDK for ChatMainFragment. An "update_friend_list" command
 * deletes the conversation with the sender and reloads the contact list; an "agree_add_friend"
 * command imports a greeting text message as if received from the sender, then reloads the contact
 * list. Any other action is ignored.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.sylera.ishow.app.WoleApplication;

class CmdMessageReceiver extends BroadcastReceiver {
    final ChatMainFragment chatFragment;

    CmdMessageReceiver(ChatMainFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 透传消息
        EMMessage cmdMsg = (EMMessage) intent.getParcelableExtra("message");
        // Assumes the broadcast carries a command-type message, as the action it is registered for
        // delivers.
        CmdMessageBody cmdMsgBody = (CmdMessageBody) cmdMsg.getBody();
        String cmd = cmdMsgBody.action;
        if ("update_friend_list".equals(cmd)) {
            // Deletes the sender's conversation.
            EMChatManager.getInstance().deleteConversation(cmdMsg.getFrom(), false);
            chatFragment.friendsFragment.needsRefresh = true;
            chatFragment.reloadFriends();
        }
        if("agree_add_friend"
                .equals(cmd)) {
            // The greeting is built as received from the sender and addressed to the logged-in IM
            // user, so it appears in the conversation list as an unread incoming message.
            EMMessage msg = chatFragment.createTextMessage(cmdMsg.getFrom(), WoleApplication.getInstance().getImUser().getEm_user(), "我们已经是好友，快来和我聊天吧");
            EMChatManager.getInstance().importMessage(msg, true);
            chatFragment.friendsFragment.needsRefresh = true;
            chatFragment.reloadFriends();
        }
    }

}
