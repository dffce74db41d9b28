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
	 * Does nothing here; AlertDialog buttons dismiss the dialog themselves, so choosing cancel
	 * only closes it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
