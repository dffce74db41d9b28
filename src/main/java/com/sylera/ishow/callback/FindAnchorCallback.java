/*
 * Runs on the handler's looper thread and dispatches finished AsyncLoader results: what 1 goes to
 * onPostExecute, 2 goes to onError, and other codes are ignored.
 */
package com.sylera.ishow.callback;

import android.os.Handler;
import android.os.Message;

class FindAnchorCallback extends Handler {
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg) {
		AsyncResult result = (AsyncResult) msg.obj;
		switch (msg.what) {
		case 1:
			result.loader.onPostExecute(result.data[0]);
			break;
		case 2:
			result.loader.onError((Exception) result.data[0]);
			break;
		}
	}
}
