/*
 * Handles the confirm button of the crash dialog: it sends the crash's stack trace as a debug log,
 * then quits the dialog thread's looper so that thread waits three seconds and passes the crash
 * on.
 */
package com.sylera.ishow.app;

import android.content.DialogInterface;
import android.util.Log;

import com.sylera.ishow.request.DebugLogRequest;

/**
 * 描述：异常对话框之异常上报监听
 */

class CrashReportListener implements DialogInterface.OnClickListener {
	final CrashDialogThread dialogThread;
	private final Throwable throwable;

	CrashReportListener(CrashDialogThread dialogThread, Throwable throwable) {
		this.dialogThread = dialogThread;
		this.throwable = throwable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DebugLogRequest().sendDebugLog(0, Log.getStackTraceString(throwable));
		dialogThread.looper.quit();
	}
}
