/*
 * Click handler for sendCodeButton. It puts the button into a selected, white-text, unclickable
 * state and starts the activity's countdown timer, whose onFinish undoes this. It then asks the
 * activity to send the check code.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.R;

class FindPasswdByPhoneSendCodeListener implements android.view.View.OnClickListener {
    final FindPasswdByPhoneActivity activity;

    FindPasswdByPhoneSendCodeListener(FindPasswdByPhoneActivity findpasswdbyphoneactivity) {
        activity = findpasswdbyphoneactivity;
    }

    @Override
    public void onClick(View view) {
        activity.sendCodeButton.setClickable(false);
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
        activity.sendCodeButton.setSelected(true);
        activity.countDownTimer.start();
        activity.sendCheckCode();
    }
}
