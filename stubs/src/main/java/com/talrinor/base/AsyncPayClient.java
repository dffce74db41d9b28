// Stand-in for the pay SDK's transport: there is no pay server, so every request fails as unreachable and nothing is paid.
package com.talrinor.base;

import android.content.Context;

import com.talrinor.net.handler.ByteResponseHandler;
import com.talrinor.net.request.BaseRequest;

import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

public class AsyncPayClient {
	public void send(Context context, boolean retryable, HttpUriRequest request, ByteResponseHandler handler) {
		handler.sendFailure(new IOException("pay server not reachable: " + request.getURI()), null);
	}

	/** Fire-and-forget reports (crash data) are encrypted as the SDK does and then dropped. */
	public void submit(BaseRequest request) {
		request.encrypt();
	}

	/** Nothing is ever left in flight (send fails at once), so there is nothing to cancel. */
	public void cancel(Context context) {
	}
}
