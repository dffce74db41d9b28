/*
 * FutureTask that, once its callable finishes, posts the outcome to ApiClient's handler as what 1
 * with the result or what 2 with the exception.
 */
package com.sylera.ishow.callback;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class PartCarListCallback extends FutureTask<Object> {
	private final AsyncLoader loader;

	PartCarListCallback(Callable callable, AsyncLoader loader) {
		super(callable);
		this.loader = loader;
	}

	@Override
	protected void done() {
		Object result;
		try {
			// This runs on the pool thread. A doInBackground failure arrives as the
			// ExecutionException wrapping it, and that wrapper, not its cause, reaches onError.
			result = get();
		} catch (Exception e) {
			ApiClient.handler.obtainMessage(2, new AsyncResult(loader, e))
					.sendToTarget();
			return;
		}
		ApiClient.handler.obtainMessage(1, new AsyncResult(loader, result))
				.sendToTarget();
	}
}
