package com.sylera.ishow.app;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

/**
 * 描述：显示程序异常的线程
 */

class CrashDialogThread extends Thread {
	final CrashHandler handler;
	private final Throwable throwable;
	/** This thread's looper; either button quits it, which ends the dialog. */
	volatile Looper looper;

	CrashDialogThread(CrashHandler handler, Throwable throwable) {
		this.handler = handler;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		// A Looper is needed to build and show a dialog off the main thread. loop() below keeps
		// this thread alive to dispatch the button clicks.
		Looper.prepare();
		looper = Looper.myLooper();
		try {
			// Waits 1.2 s first; an interrupt simply ends the wait early.
			Thread.sleep(1200);
		} catch (InterruptedException e) {
			// 忽略
		}

		AlertDialog dialog = new AlertDialog.Builder(handler.context).setCancelable(false)
				.setTitle("提示").setMessage("是否同意将崩溃信息提交到我秀?")
				.setNegativeButton("取消", new CrashDialogCancelListener(this))
				.setPositiveButton("确定", new CrashReportListener(this, throwable))
				.create();
		// The type is set before show() because the context is the application context, which has
		// no activity window.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		try {
			dialog.show();
			Looper.loop();
			// a report gets 3 s to go out before the app ends
			SystemClock.sleep(3000);
		} catch (RuntimeException e) {
			// the window was refused: an overlay needs a permission from Android 8 on
		}
		handler.passOn(throwable);
	}
}
