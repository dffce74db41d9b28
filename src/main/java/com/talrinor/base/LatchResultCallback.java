/*
 * Stores whatever arrives as the payload of a shared ResponseData and counts the latch down. This
 * releases a thread waiting in CachingResultCallback. The payload is written before countDown, so
 * the released waiter sees it.
 */
package com.talrinor.base;

import com.talrinor.core.ResponseData;
import com.talrinor.support.ResultCallback;

import java.util.concurrent.CountDownLatch;

class LatchResultCallback implements ResultCallback<Object> {
	final BasePayClient target;
	private final ResponseData result;
	private final CountDownLatch latch;

	LatchResultCallback(BasePayClient target, ResponseData result, CountDownLatch latch) {
		this.target = target;
		this.result = result;
		this.latch = latch;
	}

	@Override
	public void callback(Object payload) {
		result.payload = payload;
		latch.countDown();
	}
}
