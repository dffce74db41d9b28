/*
 * Handles the follow toggle: guests are sent to login and the toggle is put back; users send code
 * 107 when checking and 108 when unchecking.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.widget.CompoundButton;

class ToggleMicListener implements View.OnClickListener {
    final LiveRoomActivity activity;

    ToggleMicListener(LiveRoomActivity liveroomactivity) {
        super();
        activity = liveroomactivity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isLoggedIn()) {
            activity.showLogin();
            // The click has already flipped the button, so passing its negation restores the state
            // from before the tap.
            activity.videoFragment.setCareChecked(!((CompoundButton) v).isChecked());
        } else if (!((CompoundButton) v).isChecked()) {
            // v must be a CompoundButton; anchor and roomRequest must be set.
            activity.roomRequest.sendUserActionType4(108,
                    activity.anchor.getUser_id(), activity);
        } else {
            activity.roomRequest.sendUserActionType3(
                    107,
                    activity.anchor.getUser_id(),
                    activity);
        }
    }
}
