/*
 * Click handler that hands every click to the activity's checkUser, without looking at which view
 * was clicked.
 */
package com.sylera.ishow.ui;

import android.view.View;

class FindPasswdByNameClickListener implements android.view.View.OnClickListener {
    final FindPasswdByNameActivity activity;

    FindPasswdByNameClickListener(FindPasswdByNameActivity findpasswdbynameactivity) {
        activity = findpasswdbynameactivity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUser();
    }
}
