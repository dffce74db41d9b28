/*
 * Countdown that drives sendCodeButton. Each tick writes a fixed label followed by the remaining
 * whole seconds in parentheses. On finish it restores the fixed resend label, clickability, the
 * check_code text color and the unselected state.
 */
package com.sylera.ishow.ui;

import android.os.CountDownTimer;

import com.sylera.ishow.R;

class FindPasswdByPhoneCountdownTimer extends CountDownTimer {
    final FindPasswdByPhoneActivity activity;

    FindPasswdByPhoneCountdownTimer(FindPasswdByPhoneActivity findpasswdbyphoneactivity, long l, long l1) {
        super(l, l1);
        activity = findpasswdbyphoneactivity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        activity.sendCodeButton.setClickable(true);
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.check_code));
        activity.sendCodeButton.setSelected(false);
    }

    @Override
    public void onTick(long l) {
        // Integer division truncates, so 59,600 ms left shows as 59.
        long l1 = l / 1000L;
        activity.sendCodeButton.setText((new StringBuilder("\u91cd\u65b0\u53d1\u9001(")).append(l1).append(")").toString());
    }
}
