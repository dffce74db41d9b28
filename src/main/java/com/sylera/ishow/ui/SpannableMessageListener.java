/*
 * Shows each finished spannable text as a banner in the video fragment.
 */
package com.sylera.ishow.ui;

import android.text.SpannableStringBuilder;

import com.sylera.ishow.listener.SpannableTextListener;

class SpannableMessageListener implements SpannableTextListener {
    final LiveRoomActivity activity;

    SpannableMessageListener(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onTextReady(SpannableStringBuilder spannablestringbuilder) {
        // Text that arrives while there is no video fragment is dropped.
        if (activity.videoFragment != null) {
            activity.videoFragment.showTextBanner(spannablestringbuilder);
        }
    }
}
