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

	private static CrashHandler instance = new CrashHandler();

	Context context;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Always returns false. The dialog runs on its own thread, so this call does not block the
	 * crashing thread.
	 */
	private boolean showCrashDialog(Throwable throwable) {
		if (null == throwable) {
			return false;
		} else {
			new CrashDialogThread(this, throwable).start();
		}
		return false;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		this.context = context;
		// Keeps the previous default handler so uncaughtException can pass every crash on to it
		// after logging.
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
			showCrashDialog(throwable);
		}
		defaultHandoler.uncaughtException(thread, throwable);
	}

}
