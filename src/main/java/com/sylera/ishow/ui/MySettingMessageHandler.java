/*
 * Handler that, for any message, hides the loading view, dismisses the DialogUtil dialog and
 * toasts msg.obj, which must be a String.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;

class MySettingMessageHandler extends Handler {

	final MySettingActivity activity;

	MySettingMessageHandler(MySettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.hidenLoadView();
		DialogUtil.dismissDialog();
		ToastUtils.showToast(activity.mActivity, (String) msg.obj);
	}
	
}
