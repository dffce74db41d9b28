// Stand-in for the pay SDK's internals: a ByteResponseHandler that hands on the body as UTF-8 text.
package com.talrinor.net.handler;

import java.nio.charset.Charset;

public abstract class TextResponseHandler extends ByteResponseHandler {
	@Override
	public final void onSuccess(byte[] body) {
		onSuccess(body == null ? null : new String(body, Charset.forName("UTF-8")));
	}

	public abstract void onSuccess(String body);
}
