/*
 * Runs AsyncLoader work on a shared thread pool and passes the outcome back through a Handler.
 * execute calls onPreExecute on the caller's thread, then wraps doInBackground in CacheTrimTask
 * and PartCarListCallback. The result later reaches FindAnchorCallback as a message.
 */
package com.sylera.ishow.callback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApiClient {
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);
	private static final ThreadFactory threadFactory = new SunStatusCallback();
	/**
	 * With 5 core threads and a 10-slot queue, 20 concurrent tasks give 5 running, 10 queued and 5
	 * extra threads. Once 128 threads are busy and the queue is full, submit throws
	 * RejectedExecutionException.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
	/**
	 * Created without a Looper argument, so it binds to the thread that first loads ApiClient, and
	 * that thread must have a Looper.
	 */
	static final FindAnchorCallback handler = new FindAnchorCallback();

	public static void execute(AsyncLoader asyncLoader, Object... params) {
		asyncLoader.onPreExecute();
		CacheTrimTask trimTask = new CacheTrimTask(asyncLoader, params);
		PartCarListCallback future = new PartCarListCallback(trimTask, asyncLoader);
		executor.submit(future);
	}

	public static void execute(Runnable runnable) {
		if (null != executor)
			executor.execute(runnable);
	}
}
