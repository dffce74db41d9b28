// Stand-in for the pay SDK's internals: a request task that runs only while the device is online.
package com.talrinor.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrinor.support.ResultCallback;

public abstract class NetTask {
	public static final int ERROR_NO_NETWORK = 10;
	private final DataCallback<?> dataCallback;
	private final ResultCallback<?> resultCallback;

	protected NetTask(DataCallback<?> callback) {
		dataCallback = callback;
		resultCallback = null;
	}

	protected NetTask(ResultCallback<?> callback) {
		dataCallback = null;
		resultCallback = callback;
	}

	/** Runs onExecute; offline, the callback gets a failure (a ResultCallback gets null) instead. */
	public void execute(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			onExecute();
		} else if (dataCallback != null) {
			dataCallback.onFailure(ERROR_NO_NETWORK, "network unavailable");
		} else if (resultCallback != null) {
			resultCallback.callback(null);
		}
	}

	protected abstract void onExecute();
}
