/*
 * Callable that runs the loader's doInBackground with the saved params on a pool thread; any
 * exception it throws becomes the FutureTask's failure.
 */
package com.sylera.ishow.callback;

import java.util.concurrent.Callable;

class CacheTrimTask implements Callable<Object> {
	private final AsyncLoader loader;
	private final Object[] params;

	CacheTrimTask(AsyncLoader loader, Object[] params) {
		this.loader = loader;
		this.params = params;
	}

	@Override
	public Object call() {
		return loader.doInBackground(params);
	}
}
