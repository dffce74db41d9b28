/*
 * Callback for the code verification. onPreExecute shows the loading view and starts its
 * animation, and onError and onPostExecute hide it again. A reply with errorcode 1 opens
 * ChangePasswdActivity with the activity's userId and the stored code. Other replies toast their
 * msg, and errors toast the exception message. The activity is reached through the submit
 * listener's activity field.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class FindPasswdByPhoneVerifyCallback implements RequestCallback {
    final FindPasswdByPhoneSubmitListener parent;
    /**
     * Code text captured at submit time, so later edits to the field do not change what is passed
     * on.
     */
    private final String code;

    FindPasswdByPhoneVerifyCallback(FindPasswdByPhoneSubmitListener findpasswdbyphonesubmitlistener, String s) {
        parent = findpasswdbyphonesubmitlistener;
        code = s;
    }

    @Override
    public void onError(int i, Exception exception) {
        parent.activity.loadingView.setVisibility(8);
        if (parent.activity.loadingAnimation != null) {
            parent.activity.loadingAnimation.stop();
        }
        ToastUtils.showToast(parent.activity, exception.getMessage());
    }

    @Override
    public void onPostExecute(int i, JSONObject jsonobject) {
        parent.activity.loadingView.setVisibility(8);
        if (parent.activity.loadingAnimation != null) {
            parent.activity.loadingAnimation.stop();
        }
        if (jsonobject.optInt("errorcode") == 1) {
            ChangePasswdActivity.start(parent.activity.userId, code, parent.activity);
        }else
        {
            String s1 = jsonobject.optString("msg");
            ToastUtils.showToast(parent.activity, s1);
        }
    }

    @Override
    public void onPreExecute() {
        parent.activity.loadingView.setVisibility(0);
        if (parent.activity.loadingAnimation != null) {
            parent.activity.loadingAnimation.start();
        }
    }
}
