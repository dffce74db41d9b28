/*
 * Handles the feedback submission request: a toast marks the start. For result type 1, the
 * response code decides the outcome: 0 shows the server's message, and 1 thanks the user and
 * closes the screen.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class FeedbackCallback implements RequestCallback {
	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {
		ToastUtils.showToast(this.activity, "提交中。。。");
	}

	@Override
	public void onPostExecute(int resultType, JSONObject result) {
		if (resultType == 1) {
			int code = result.optInt("code");
			String msg = result.optString("msg");
			// Codes other than 0 and 1 produce no visible response.
			switch (code) {
				case 0:
					ToastUtils.showToast(this.activity, msg);
					break;
				case 1:
					ToastUtils.showToast(this.activity, "谢谢您的反馈,我们将尽快处理");
					this.activity.finish();
					break;
			}
		}
	}

	@Override
	public void onError(int resultType, Exception e) {
		ToastUtils.showNetworkError(this.activity);
	}
}
