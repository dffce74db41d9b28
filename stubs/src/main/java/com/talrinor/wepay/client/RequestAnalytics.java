// Stand-in for the pay SDK's internals: its local mode (useLocalPayment); only the key exchange is answered here, no payment is made.
package com.talrinor.wepay.client;

import com.talrinor.core.PayResponse;
import com.talrinor.core.ResponseData;
import com.talrinor.net.request.BaseRequest;
import com.talrinor.support.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPair;

final class RequestAnalytics {
	static KeyPair rsaKeyPair;
	int certificateState;

	/** Pay requests have no local answer: they fail, so nothing is paid. */
	<DataType, MessageType> void dispatch(BaseRequest request, ResultCallback<ResponseData<DataType>> callback) {
		if (callback != null) {
			callback.callback(new PayResponse<DataType, MessageType>(11, 1, "local payment not available"));
		}
	}

	/** The key exchange (certificate request) is answered locally after a delay. */
	@SuppressWarnings("rawtypes")
	void dispatchRaw(BaseRequest request, ResultCallback callback) {
		new KeyInitTask(this, request, callback).execute();
	}

	@SuppressWarnings("rawtypes")
	static void performKeyInit(RequestAnalytics analytics, BaseRequest request, ResultCallback callback) {
		new KeyInitThread(analytics, request, callback).start();
	}

	static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
