/*
 * Completes a result before handing it to the wrapped callback. A code-0 result that arrives
 * without a payload waits on a latch and takes the payload from the shared ResponseData.
 * LatchResultCallback fills that ResponseData and counts the latch down.
 */
package com.talrinor.base;

import com.talrinor.core.ResponseData;
import com.talrinor.support.ResultCallback;

import java.util.concurrent.CountDownLatch;

class CachingResultCallback implements ResultCallback {
	final BasePayClient source;
	private final CountDownLatch latch;
	private final ResponseData response;
	private final ResultCallback callback;
	private final String cacheKey;

	CachingResultCallback(BasePayClient source, CountDownLatch latch, ResponseData response, ResultCallback callback, String cacheKey) {
		this.source = source;
		this.latch = latch;
		this.response = response;
		this.callback = callback;
		this.cacheKey = cacheKey;
	}

	public void deliverResult(ResponseData result) {
		if (result == null) {
			// A null result becomes a code-11 error, so the callback always gets an object.
			result = new ResponseData(11, 1, "");
		}
		Object payload = null;
		if (result.code == 0) {
			try {
				if (result.payload == null) {
					// Blocks the calling thread until the latch reaches zero. The payload copied
					// here is not cached, because payload stays null on this path.
					latch.await();
					result.payload = response.payload;
				} else {
					payload = result.payload;
				}
			} catch (Exception anyError) {
				result = new ResponseData(11, 1, anyError);
			}
		}
		if (callback != null) {
			callback.callback(result);
		}
		// Caching happens after the callback, and only for a code-0 result whose payload was
		// already set.
		if (payload != null) {
			BasePayClient.fileCache.put(cacheKey, payload);
		}
	}

	@Override
	public void callback(Object response) {
		deliverResult((ResponseData)response);
	}
}
