/*
 * A Runnable that adds one user, by chat-service id, to the EMContactManager blacklist off the UI
 * thread. It runs alongside the server request for the same user.
 */
package com.sylera.ishow.ui.fragment.chat;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class AddBlacklistTask implements Runnable {

    final ContactListFragment fragment;


    private final String username;
    AddBlacklistTask(ContactListFragment fragment, String username) {
        this.fragment = fragment;
        this.username = username;
    }

    @Override
    public void run() {
        try {
            // An EaseMobException is printed and dropped. The fragment's list changes only when
            // the server reply arrives in ContactListCallback.
            EMContactManager.getInstance().addUserToBlackList(username, false);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}
