/*
 * Handler for live-room messages keyed by what. 105 adds arg1 to the flower progress. 101 updates
 * the luck box state from the activity's level. 11 builds a User named after the current user and
 * shows the anchor's message with the room's private info and the send time. Any other value
 * returns without effect.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.bean.User;
import com.sylera.ishow.util.CommonUtils2;

class LiveRoomHandler extends Handler {
    final LiveRoomActivity activity;

    LiveRoomHandler(LiveRoomActivity liveroomactivity) {
        activity = liveroomactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        User user;
        switch (message.what)
        {
        default:
            return;
        case 105:
            activity.chatRoomFragment.addFlowerProgress(message.arg1);
            return;
        case 101:
            activity.videoFragment.setLuckBoxState(activity.level);
            return;
        // With no current user, the nickname falls back to a fixed text.
        case 11:
            user = new User();
            if (activity.currentUser != null)
            {
                String s = activity.currentUser.getNickname();
                user.setNickName(s);
            } else
            {
                user.setNickName("\u4f60");
            }
            break;
        }
        // Only case 11 reaches this block. Any exception from the chain is printed and dropped, so
        // handling later messages goes on.
        try
        {
            activity.chatManager.getMessageSender().showAnchorMessage(activity.anchor, user, activity.joinRoomResult.getPrivateInfo(), CommonUtils2.getSendTime());
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }
}
