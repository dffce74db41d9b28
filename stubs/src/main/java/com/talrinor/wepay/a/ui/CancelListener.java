// Stand-in for the pay SDK's internals: tells BaseActivity2's progress caller that the user cancelled.
package com.talrinor.wepay.a.ui;

import android.content.DialogInterface;

import com.talrinor.support.CancelCallback;

final class CancelListener implements DialogInterface.OnCancelListener {
	final BaseActivity2 activity;
	private final CancelCallback callback;
	private final int flag;

	CancelListener(BaseActivity2 activity, CancelCallback callback, int flag) {
		this.activity = activity;
		this.callback = callback;
		this.flag = flag;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (callback != null) {
			callback.onCancel(flag);
		}
	}
}
