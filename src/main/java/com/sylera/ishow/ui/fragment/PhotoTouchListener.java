/*
 * Counts taps on a photo and runs a TapActionRunnable 300 ms after the last release.
 */
package com.sylera.ishow.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class PhotoTouchListener implements View.OnTouchListener {
    final PhotoFragment owner;

    PhotoTouchListener(PhotoFragment photofragment) {
        super();
        owner = photofragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
        case 0: // ACTION_DOWN
            // Each press cancels the pending runnable, so taps merge: down makes 1, up posts, a
            // second down within 300 ms makes 2 and cancels, up posts again, and the run sees
            // pressCount 2.
            owner.pressCount = 1 + owner.pressCount;
            if (owner.touchTask != null) {
                owner.handler.removeCallbacks(owner.touchTask);
            }
            break;

        case 1: // ACTION_UP
            owner.touchTask = new TapActionRunnable(owner);
            owner.handler.postDelayed(owner.touchTask, 300L);
            break;
        }
        return true;
    }
}
