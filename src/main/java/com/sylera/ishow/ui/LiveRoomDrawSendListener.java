/*
 * Receives a finished drawing from the draw panel and sends it through chatManager. A logged-out
 * user is sent to the login screen instead, and nothing is sent while chatManager is null.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.User;

class LiveRoomDrawSendListener implements com.sylera.ishow.view.drawpic.DrawPicPanel.OnSendDrawLenster {
    final LiveRoomActivity activity;

    LiveRoomDrawSendListener(LiveRoomActivity liveroomactivity) {
        activity = liveroomactivity;
    }

    @Override
    public void onSend(String s) {
        if (!activity.isLoggedIn())
        {
            activity.showLogin();
            return;
        }
        if (activity.chatManager != null)
        {
            User user = new User("", "");
            // The User is empty, and the keyboard is hidden only after a message was actually
            // sent.
            activity.chatManager.sendMessage(s, user, 1, true);
            activity.hideSoftKeyboard();
        }
    }
}
