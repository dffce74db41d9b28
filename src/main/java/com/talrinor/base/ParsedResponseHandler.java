/*
 * Turns a text HTTP response into a PayResponse via BasePayClient.payProtocol and hands it to the
 * result callback. Cancel gives code 12, a transport failure or empty body gives 11, and a parse
 * exception gives 13. Subclasses can take over a parsed response through the boolean onSuccess
 * hook, which returns false here. Each path checks for a null callback first, so without one only
 * the base class work runs.
 */
package com.talrinor.base;

import android.os.Message;
import android.text.TextUtils;

import com.talrinor.core.PayResponse;
import com.talrinor.core.ResponseData;
import com.talrinor.support.ClassLoaderInstaller;
import com.talrinor.support.ResultCallback;
import com.talrinor.net.handler.TextResponseHandler;
import com.talrinor.net.request.BaseRequest;

public class ParsedResponseHandler<DataType, MessageType> extends TextResponseHandler {
	protected final BaseRequest requestParam;
	protected final ResultCallback<ResponseData<DataType>> responseCallback;

	public ParsedResponseHandler(BaseRequest requestParam, ResultCallback<ResponseData<DataType>> responseCallback) {
		this.requestParam = requestParam;
		this.responseCallback = responseCallback;
	}

	@Override
	protected void handleMessage(Message msg) {
		// Sets the delegating context class loader on the handling thread before the base class
		// sends the message on to the callbacks.
		ClassLoaderInstaller.install();
		super.handleMessage(msg);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if (responseCallback != null) {
			PayResponse<DataType, MessageType> doCallback = new PayResponse<DataType, MessageType>(12, 1, new Exception("process cancelled"));
			responseCallback.callback(doCallback);
		}
	}

	@Override
	public void onFailure(Throwable requestToNest, String responseString) {
		super.onFailure(requestToNest, responseString);
		if (responseCallback != null) {
			PayResponse<DataType, MessageType> callback = new PayResponse<DataType, MessageType>(11, 1, requestToNest);
			responseCallback.callback(callback);
		}
	}

	@Override
	public void onSuccess(String parseResponse) {
		if (responseCallback == null) {
			return;
		}
		PayResponse<DataType, MessageType> callback;
		// TextUtils.isEmpty treats both null and "" as empty, so neither reaches the parser.
		if (TextUtils.isEmpty(parseResponse)) {
			callback = new PayResponse<DataType, MessageType>(11, 1, new Exception("content is null"));
		} else {
			try {
				PayResponse<DataType, MessageType> response = BasePayClient.payProtocol.parseResponse(requestParam, parseResponse);
				// A true return means the subclass has dealt with the response, so the callback is
				// skipped.
				if (onSuccess(response))
					return;
				callback = response;
			} catch (Exception e) {
				PayResponse<DataType, MessageType> response = new PayResponse<DataType, MessageType>(13, 1, e);
				callback = response;
			}
		}
		responseCallback.callback(callback);
	}

	/**
	 * Hook for subclasses to intercept a parsed response.
	 */
	protected boolean onSuccess(PayResponse<DataType, MessageType> parseResponse) {
		return false;
	}
}
