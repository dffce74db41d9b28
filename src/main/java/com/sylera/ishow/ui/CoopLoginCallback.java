/*
 * RequestCallback for ChangePasswdActivity's password request. onPreExecute shows the activity's
 * loading view and starts its animation. onPostExecute and onError both undo that through
 * hideLoading before reporting the outcome.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

/**
 * Handles the new password's reply: errorcode 1 tells the user and, once confirmed, closes the
 * find-password screens; anything else shows the server's msg.
 */
class CoopLoginCallback implements RequestCallback {
	final ChangePasswdActivity activity;

	CoopLoginCallback(ChangePasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {
		// 0 is View.VISIBLE; the 8 in hideLoading is View.GONE.
		activity.loadingView.setVisibility(0);
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.start();
		}
	}

	@Override
	public void onPostExecute(int requestId, JSONObject json) {
		hideLoading();
		// json is read without a null check, so the caller must always pass a reply object.
		if (json.optInt("errorcode") == 1) {
			DialogUtil.showDialog(activity, "密码修改成功，请使用新密码登录", new ChangePasswdFinishListener(this));
		} else {
			ToastUtils.showToast(activity, json.optString("msg"));
		}
	}

	@Override
	public void onError(int requestId, Exception error) {
		hideLoading();
		// The exception's message is shown as it is, without any text of its own.
		ToastUtils.showToast(activity, error.getMessage());
	}

	private void hideLoading() {
		activity.loadingView.setVisibility(8);
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
		}
	}
}
