/*
 * Names pool threads "AsyncTask #1", "AsyncTask #2" and so on. The AtomicInteger keeps the numbers
 * unique when threads are created concurrently.
 */
package com.sylera.ishow.callback;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class SunStatusCallback implements ThreadFactory {
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
	}
}
