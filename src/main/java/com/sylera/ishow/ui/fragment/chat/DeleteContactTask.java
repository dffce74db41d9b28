/*
 * A Runnable that removes one user, by chat-service id, from the EMContactManager contacts off the
 * UI thread. Any exception is printed and swallowed, and the server-side delete is handled
 * separately by ContactListCallback.
 */
package com.sylera.ishow.ui.fragment.chat;

import com.easemob.chat.EMContactManager;
import com.sylera.ishow.bean.UserInfo;

class DeleteContactTask implements Runnable {
    final ContactListFragment fragment;


    private final UserInfo user;
    DeleteContactTask(ContactListFragment fragment, UserInfo user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void run() {
        /**
         * 删除好友
         */
        try {
            EMContactManager.getInstance().deleteContact(user.getEm_user());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
