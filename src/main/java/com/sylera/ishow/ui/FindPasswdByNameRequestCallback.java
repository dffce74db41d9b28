/*
 * Request callback for the find-password-by-name step. onPreExecute locks the next button and
 * shows the loading view, and both onError and onPostExecute undo that before they report
 * anything. A reply whose errorcode is 1 hides the keyboard and starts FindPasswdByPhoneActivity
 * with the reply's msg and the phone stored at construction. Any other reply, or an error, is
 * shown as a toast.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class FindPasswdByNameRequestCallback implements RequestCallback {
    final FindPasswdByNameActivity activity;
    /**
     * Phone value from the constructor, forwarded to the next activity on success.
     */
    private final String phone;

    FindPasswdByNameRequestCallback(FindPasswdByNameActivity findpasswdbynameactivity, String s) {
        activity = findpasswdbynameactivity;
        phone = s;
    }

    @Override
    public void onError(int i, Exception exception) {
        activity.nextButton.setClickable(true);
        if (activity.loadingAnimation != null) {
            activity.loadingAnimation.stop();
        }
        // 8 is View.GONE, so the loading view takes no layout space while hidden.
        activity.loadingView.setVisibility(8);
        ToastUtils.showToast(activity, exception.getMessage());
    }

    @Override
    public void onPostExecute(int i, JSONObject jsonobject) {
        activity.nextButton.setClickable(true);
        if (activity.loadingAnimation != null) {
            activity.loadingAnimation.stop();
        }
        activity.loadingView.setVisibility(8);
        // errorcode 1 marks success; every other value, including a missing one read as 0 by
        // optInt, falls to the toast branch.
        if (jsonobject.optInt("errorcode") == 1) {
            activity.hidenSoftKeyBoard();
            FindPasswdByPhoneActivity.start(jsonobject.optString("msg"), phone, activity);
        }
        else
        {
            String s = jsonobject.optString("msg");
            ToastUtils.showToast(activity, s);
        }
    }

    @Override
    public void onPreExecute() {
        // Unclickable while the request runs, so a second tap cannot start a parallel request.
        activity.nextButton.setClickable(false);
        if (activity.loadingAnimation != null) {
            activity.loadingAnimation.start();
        }
        activity.loadingView.setVisibility(0);
    }
}
