package com.sylera.ishow.ui;

import android.content.Intent;

class LogoNavigationTask implements Runnable {
    final LogoActivity activity;

    LogoNavigationTask(LogoActivity logoactivity) {
        super();
        activity = logoactivity;
    }

    @Override
    public void run() {
        // 已看过引导页则进入主页，否则进入引导页
        if (activity.prefs.isGuideShown()) {
            Intent i = new Intent(activity, MainActivity.class);
            i.putExtra("isFromGuide", false);
            activity.startActivity(i);
            activity.finish();
        } else {
            // The guide sets the flag once it shows, so it appears only once. This branch does
            // not finish the logo activity.
            activity.startActivity(new Intent(activity,
                    GuideActivity.class));
        }
    }
}
