/*
 * Pairs a loader with a one-element array holding its result or exception.
 */
package com.sylera.ishow.callback;

class AsyncResult<T> {
	final AsyncLoader loader;
	final T[] data;

	AsyncResult(AsyncLoader loader, T... data) {
		this.loader = loader;
		this.data = data;
	}
}
