/*
 * Click handler that finishes the owning activity on any click.
 */
package com.sylera.ishow.ui;

import android.view.View;

class FindPasswdByPhoneCloseListener implements android.view.View.OnClickListener {
    final FindPasswdByPhoneActivity activity;

    FindPasswdByPhoneCloseListener(FindPasswdByPhoneActivity findpasswdbyphoneactivity) {
        activity = findpasswdbyphoneactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
