/*
 * A task that adds a prepared chat line to the room's chat through showChatMessage.
 */
package com.sylera.ishow.ui;

import android.text.SpannableStringBuilder;

class SpannableAppendTask implements Runnable {
    final LiveRoomActivity activity;
    private final SpannableStringBuilder spannable;

    SpannableAppendTask(LiveRoomActivity livemainactivity,
            SpannableStringBuilder SpannableStringBuilder1) {
        super();
        activity = livemainactivity;
        spannable = SpannableStringBuilder1;
    }

    @Override
    public void run() {
    	// Posting this task lets a line built elsewhere be shown on the thread it runs on.
    	activity.showChatMessage(spannable);
    }
}
