package com.sylera.ishow.app;

import android.content.Context;
import android.util.Log;

import com.sylera.ishow.util.FileLogger;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandoler;

	/** The thread of the crash that the dialog asks about. */
	private Thread crashedThread;

	private static CrashHandler instance = new CrashHandler();

	Context context;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Returns true when the dialog thread was started. The dialog runs on its own thread, so this
	 * call does not block the crashing thread.
	 */
	private boolean showCrashDialog(Throwable throwable) {
		if (null == throwable) {
			return false;
		} else {
			new CrashDialogThread(this, throwable).start();
		}
		return true;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		this.context = context;
		// Keeps the previous default handler so that every crash is passed on to it after logging,
		// once its dialog is answered.
		this.defaultHandoler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// A null throwable skips logging and the dialog but is still passed to the previous
		// handler.
		if (null != throwable) {
			FileLogger.logError("uncaught>>", Log.getStackTraceString(throwable));
			crashedThread = thread;
			if (showCrashDialog(throwable)) {
				return;
			}
		}
		defaultHandoler.uncaughtException(thread, throwable);
	}

	/** Passes a crash on to the previous handler, which ends the app, once its dialog is done. */
	void passOn(Throwable throwable) {
		if (defaultHandoler != null) {
			defaultHandoler.uncaughtException(crashedThread, throwable);
		}
	}

}
