// Stand-in for the pay SDK's internals: a fire-and-forget report whose bytes are sent 3DES-encrypted.
package com.talrinor.wepay.client;

import android.util.Base64;

import com.talrinor.net.request.BaseRequest;

final class RawRequest extends BaseRequest {
	public String data;
	private final byte[] content;

	RawRequest(byte[] content) {
		this.content = content;
	}

	@Override
	protected void onEncrypt() {
		data = WePayAsyncClient.encryptDes(Base64.encodeToString(content, Base64.NO_WRAP));
	}
}
