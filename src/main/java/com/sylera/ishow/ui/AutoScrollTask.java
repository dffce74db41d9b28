/*
 * Scrolls the lucky-draw list down 40 pixels a second, wrapping to the top, and reposts itself on
 * the activity's handler until removed.
 */
package com.sylera.ishow.ui;

class AutoScrollTask implements Runnable {
    final LuckyDrawActivity activity;

    AutoScrollTask(LuckyDrawActivity luckydrawactivity1) {
        super();
        activity = luckydrawactivity1;
    }

    @Override
    public void run() {
        // With a container 1000 tall in a 400 view, myScroll is 600, so counter runs 40 … 600,
        // 640, then resets and continues from 40.
        int myScroll = activity.userContainer.getMeasuredHeight()
                - activity.scrollView.getHeight();
        if (activity.counter > myScroll) {
            activity.counter = 0;
        }
        activity.counter += 40;
        activity.scrollView.scrollTo(0, activity.counter);
        activity.handler.postDelayed(this, 1000);
    }
}
