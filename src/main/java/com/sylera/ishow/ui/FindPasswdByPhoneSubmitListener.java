/*
 * Click handler for the code-entry step. When checkCodeText is empty it toasts a fixed prompt and
 * stops. Otherwise it hides the keyboard and calls verifyVcode with request code 0, the userId and
 * the code. The reply goes to a FindPasswdByPhoneVerifyCallback that keeps the entered code.
 */
package com.sylera.ishow.ui;

import android.text.TextUtils;
import android.view.View;

import com.sylera.ishow.request.UserRequest;
import com.sylera.ishow.util.ToastUtils;

/**
 * Checks the entered code against activity.userId before moving on to the password change.
 */
class FindPasswdByPhoneSubmitListener implements android.view.View.OnClickListener {
    final FindPasswdByPhoneActivity activity;

    FindPasswdByPhoneSubmitListener(FindPasswdByPhoneActivity findpasswdbyphoneactivity) {
        activity = findpasswdbyphoneactivity;
    }

    @Override
    public void onClick(View view) {
        String s = activity.checkCodeText.getText().toString();
        if (TextUtils.isEmpty(s))
        {
            ToastUtils.showToast(activity, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        } else
        {
            activity.hidenSoftKeyBoard();
            // userModel is created on the first submit and reused for later ones.
            if (activity.userModel == null)
            {
                activity.userModel = new UserRequest();
            }
            activity.userModel.verifyVcode(0, activity.userId, s, new FindPasswdByPhoneVerifyCallback(this, s));
            return;
        }
    }
}
