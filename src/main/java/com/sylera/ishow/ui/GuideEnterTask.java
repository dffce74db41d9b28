/*
 * Runnable that opens MainActivity and then finishes the guide activity, so the guide does not
 * stay behind it.
 */
package com.sylera.ishow.ui;

import android.content.Intent;

class GuideEnterTask implements Runnable {
    final GuideActivity activity;

    GuideEnterTask(GuideActivity guideactivity) {
        activity = guideactivity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
