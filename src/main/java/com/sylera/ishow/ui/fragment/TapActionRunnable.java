/*
 * Runs the delayed tap action for a PhotoFragment once tapping stops, and only when the page sits
 * in a LiveRoomActivity: one tap calls onShare, two taps open AlbumActivity at this photo, and the
 * count is then reset.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;

import com.sylera.ishow.ui.AlbumActivity;
import com.sylera.ishow.ui.LiveRoomActivity;

public class TapActionRunnable implements Runnable {
    final PhotoFragment owner;
    
    public TapActionRunnable(PhotoFragment photofragment) {
        super();
        owner = photofragment;
    }
    
    @Override
    public void run() {
        if (owner.activity instanceof LiveRoomActivity) {
            // Three or more taps match neither branch and only reset the count.
            if (owner.pressCount == 1) {
                // 单击
                ((LiveRoomActivity) owner.activity).onShare();
            } else if (owner.pressCount == 2 && owner.photo != null) {
                // 双击
                Intent intent = new Intent();
                intent.setClass(owner.activity, AlbumActivity.class);
                intent.putExtra("room_user_id", owner.roomUserId);
                intent.putExtra("msg_id", owner.photo.getMsg_id());
                intent.putExtra("is_from_video", true);
                intent.putExtra("CurrentItem", owner.position);
                owner.activity.startActivity(intent);
            }
            // Outside LiveRoomActivity this reset is skipped, so pressCount keeps growing there.
            owner.pressCount = 0;
        }
    }
}
