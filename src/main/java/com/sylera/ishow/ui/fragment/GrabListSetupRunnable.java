/*
 * When run, pads the keyboard fragment's chat list by 30 pixels top and bottom and hands its touch
 * events to the video fragment.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.ListView;

class GrabListSetupRunnable implements Runnable {

    final LiveRoomVideoFragment owner;

    GrabListSetupRunnable(final LiveRoomVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ListView listView = owner.keyboardFragment.getChatList();
        listView.setPadding(0, 30, 0, 30);
        listView.setOnTouchListener(owner);
    }

}
