package com.sylera.ishow.app;

import android.content.DialogInterface;

/**
 * 描述：异常对话框之取消监听器
 */

class CrashDialogCancelListener implements DialogInterface.OnClickListener {
	final CrashDialogThread dialogThread;

	CrashDialogCancelListener(CrashDialogThread dialogThread) {
		this.dialogThread = dialogThread;
	}

	/**
	 * Ends the dialog's loop, so that the crash is passed on unreported.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogThread.looper.quit();
	}
}
