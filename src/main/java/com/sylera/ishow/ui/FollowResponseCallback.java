/*
 * Drives the loading bar and result dialogs of a lucky-money loot request, reaching the activity
 * through the click listener that started it.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.callback.RequestCallback2;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;

class FollowResponseCallback implements RequestCallback2 {
    final FollowRequestClickListener parent;

    FollowResponseCallback(FollowRequestClickListener followrequestclicklistener) {
        super();
        parent = followrequestclicklistener;
    }

    @Override
    public void onStart() {
        // Shown when the request starts; each outcome below hides it again.
        parent.activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Object obj) {
        // The lucky-money layout is hidden only on success.
        parent.activity.luckyMoneyLayout.setVisibility(View.GONE);
        parent.activity.loadingBar.setVisibility(View.GONE);
        // obj must be a String, or the cast throws.
        DialogUtil.showConfirmDialog(parent.activity,
                (String)obj,
                new ConfirmDialogNoOp(this));
    }

    @Override
    public void onFailure(int i, String s) {
        parent.activity.loadingBar.setVisibility(View.GONE);
        // Code 0 shows the message in a confirm dialog; any other code shows it as a toast.
        if (i == 0) {
            DialogUtil.showConfirmDialog(parent.activity, s,
                    new RetryDialogNoOp(this));
        } else
            ToastUtils.showToast(parent.activity, s);
    }
}
