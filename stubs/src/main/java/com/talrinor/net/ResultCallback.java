// Stand-in for the pay SDK's internals: a DataCallback whose notify calls always reach it on the main thread.
package com.talrinor.net;

import android.os.Handler;
import android.os.Looper;

import com.talrinor.core.DataCallback;

public abstract class ResultCallback<DataType> implements DataCallback<DataType> {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public final void notifySuccess(final DataType data, final String message) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				onSuccess(data, message);
			}
		});
	}

	public final void notifyFailure(final int code, final String message) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				onFailure(code, message);
			}
		});
	}

	private static void runOnMain(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			MAIN.post(task);
		}
	}
}
