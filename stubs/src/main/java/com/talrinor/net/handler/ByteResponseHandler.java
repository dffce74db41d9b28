// Stand-in for the pay SDK's internals: delivers a transport outcome (body, failure or cancel) on the main thread.
package com.talrinor.net.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class ByteResponseHandler {
	private static final int SUCCESS = 0;
	private static final int FAILURE = 1;
	private static final int CANCEL = 2;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			ByteResponseHandler.this.handleMessage(msg);
		}
	};

	public final void sendSuccess(byte[] body) {
		handler.obtainMessage(SUCCESS, body).sendToTarget();
	}

	public final void sendFailure(Throwable error, String body) {
		handler.obtainMessage(FAILURE, new Object[] {error, body}).sendToTarget();
	}

	public final void sendCancel() {
		handler.obtainMessage(CANCEL).sendToTarget();
	}

	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case SUCCESS:
			onSuccess((byte[]) msg.obj);
			break;
		case FAILURE:
			Object[] failure = (Object[]) msg.obj;
			onFailure((Throwable) failure[0], (String) failure[1]);
			break;
		default:
			onCancel();
			break;
		}
	}

	public abstract void onSuccess(byte[] body);

	/** Subclasses report the failure; the base keeps no state. */
	public void onFailure(Throwable error, String body) {
	}

	public void onCancel() {
	}
}
