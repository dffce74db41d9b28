/*
 * Reports the outcome of a kick, silence or unsilence request as a toast on the dialog's activity:
 * the error text on failure, or the result's msg on success.
 */
package ui.live;

import callback.DataCallback;

import com.sylera.ishow.util.ToastUtils;

import model.UserOptResult;

class UserOptActionCallback implements DataCallback<UserOptResult> {
    final UserOptDialog owner;

    UserOptActionCallback(UserOptDialog optDialog) {
        owner = optDialog;
    }

    @Override
    public void onFailure(String error, Exception e) {
        ToastUtils.showToast(owner.activity, error);
    }

    @Override
    public void onSuccess(UserOptResult result) {
        ToastUtils.showToast(owner.activity, result.msg);
    }
}
