/*
 * A view click listener that dismisses the activity's viewer popup.
 */
package com.sylera.ishow.ui;

import android.view.View;

class DismissOnClickListener implements android.view.View.OnClickListener {
    final LiveRoomActivity activity;

    DismissOnClickListener(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onClick(View view) {
        // viewerPopup must already be set when the click arrives.
        activity.viewerPopup.dismiss();
    }
}
