/*
 * Passes a text response body straight to a string callback, without parsing. Cancel and failure
 * both deliver an empty string, which the callback cannot tell apart from an empty successful
 * body.
 */
package com.talrinor.base;

import android.os.Message;

import com.talrinor.support.ClassLoaderInstaller;
import com.talrinor.support.ResultCallback;
import com.talrinor.net.handler.TextResponseHandler;

public class StringResponseHandler extends TextResponseHandler {
	protected final ResultCallback<String> callback;

	public StringResponseHandler(ResultCallback<String> callback) {
		this.callback = callback;
	}

	@Override
	protected void handleMessage(Message msg) {
		// Sets the same delegating class loader as ParsedResponseHandler before the base class
		// sends the message on.
		ClassLoaderInstaller.install();
		super.handleMessage(msg);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if (callback != null) {
			callback.callback("");
		}
	}

	@Override
	public void onFailure(Throwable targetException, String message) {
		super.onFailure(targetException, message);
		if (callback != null) {
			callback.callback("");
		}
	}

	@Override
	public void onSuccess(String response) {
		if (callback != null) {
			callback.callback(response);
		}
	}
}
