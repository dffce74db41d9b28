// Stand-in for the pay SDK's internals: turns a ResponseData into the wrapped callback's success or failure.
package com.talrinor.core;

import com.talrinor.support.ResultCallback;

public class CallbackWrapper<DataType> implements ResultCallback<ResponseData<DataType>> {
	private final DataCallback<DataType> dataCallback;
	private final ResultCallback<DataType> resultCallback;

	public CallbackWrapper(DataCallback<DataType> callback) {
		dataCallback = callback;
		resultCallback = null;
	}

	/** The callback gets the payload, or null on failure. */
	public CallbackWrapper(ResultCallback<DataType> callback) {
		dataCallback = null;
		resultCallback = callback;
	}

	public DataCallback<DataType> getCallback() {
		return dataCallback;
	}

	@Override
	public void callback(ResponseData<DataType> response) {
		boolean ok = response != null && response.code == 0;
		if (dataCallback != null) {
			if (ok) {
				dataCallback.onSuccess(response.payload, response.message);
			} else {
				dataCallback.onFailure(response == null ? 11 : response.code, response == null ? null : response.message);
			}
		} else if (resultCallback != null) {
			resultCallback.callback(ok ? response.payload : null);
		}
	}
}
