/*
 * Runs on the UI thread after an IM login succeeds. It refreshes the unread count, refreshes the
 * chat fragment when one exists, then loads all conversations through EMChatManager.
 */
package com.sylera.ishow.ui;

import com.easemob.chat.EMChatManager;

class ImLoginUiRunnable implements Runnable {
  final ImLoginCallback parent;

  ImLoginUiRunnable(ImLoginCallback parent) {
    this.parent = parent;
  }

  public void run() {
    // 刷新未读消息
    parent.parent.activity.refreshUnreadCount();
    if(parent.parent.activity.chatFragment != null){
      parent.parent.activity.chatFragment.refresh();
    }
    EMChatManager.getInstance().loadAllConversations();
  }
}
