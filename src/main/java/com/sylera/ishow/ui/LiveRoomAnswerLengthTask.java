/*
 * Runnable that builds a fixed label followed by the answer length and passes it as
 * videoFragment's answer tip; when videoFragment is null nothing is set.
 */
package com.sylera.ishow.ui;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

class LiveRoomAnswerLengthTask implements Runnable {
    final LiveRoomActivity activity;
    private final String length;

    LiveRoomAnswerLengthTask(LiveRoomActivity liveroomactivity, String s) {
        activity = liveroomactivity;
        length = s;
    }

    @Override
    public void run() {
        String s1 = (new StringBuilder("\u7b54\u6848\u957f\u5ea6:")).append(length).toString();
        int i = "\u7b54\u6848\u957f\u5ea6:".length();
        SpannableString spannablestring = new SpannableString(s1);
        // Only the length text is red, since the span runs from the label's end for
        // length.length() characters. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannablestring.setSpan(new ForegroundColorSpan(0xffff0000), i, length.length() + i, 33);
        if (activity.videoFragment != null)
        {
            activity.videoFragment.setAnswerTip(spannablestring);
        }
    }
}
