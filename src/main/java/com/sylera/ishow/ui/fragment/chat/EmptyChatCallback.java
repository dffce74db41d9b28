/*
 * A no-op EMCallBack used for CMD messages, so their success, progress and errors are all ignored.
 */
package com.sylera.ishow.ui.fragment.chat;

import com.easemob.EMCallBack;

class EmptyChatCallback implements EMCallBack {
    final ContactListFragment fragment;


    EmptyChatCallback(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int i, String s) {
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onSuccess() {
    }
}
