/*
 * Runnable that builds a tip from a fixed label, the length, a second fixed label and the type. It
 * colors the length and the type red and passes the result to videoFragment when it exists.
 */
package com.sylera.ishow.ui;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

class LiveRoomAnswerTypeTask implements Runnable {
    final LiveRoomActivity activity;
    private final String length;
    private final String type;

    LiveRoomAnswerTypeTask(LiveRoomActivity liveroomactivity, String s, String s1) {
        activity = liveroomactivity;
        length = s;
        type = s1;
    }

    @Override
    public void run() {
        String s1 = (new StringBuilder("\u7b54\u6848\u957f\u5ea6:")).append(length).append(" \u7c7b\u578b:").append(type).toString();
        SpannableString spannablestring = new SpannableString(s1);
        spannablestring.setSpan(new ForegroundColorSpan(0xffff0000), "\u7b54\u6848\u957f\u5ea6:".length(), "\u7b54\u6848\u957f\u5ea6:".length() + length.length(), 33);
        // Start of the type span: the lengths of the first label, the length text and the second
        // label added together, so the span covers exactly the type text.
        int i = "\u7b54\u6848\u957f\u5ea6:".length() + length.length() + " \u7c7b\u578b:".length();
        spannablestring.setSpan(new ForegroundColorSpan(0xffff0000), i, i + type.length(), 33);
        if (activity.videoFragment != null)
        {
            activity.videoFragment.setAnswerTip(spannablestring);
        }
    }
}
