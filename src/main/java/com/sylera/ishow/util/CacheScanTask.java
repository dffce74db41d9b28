/*
 * Walks the cache folder once and adds each file's size, a count of one and its last-modified time
 * to the DiskCache totals, so files already there count against its limits.
 */
package com.sylera.ishow.util;

import java.io.File;

/**
 * Counts the files already in the cache folder, their total size and their last-access times,
 * so that DiskCache's limits take them into account.
 */
class CacheScanTask implements Runnable {
	final DiskCache cache;

	CacheScanTask(DiskCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		File[] files = cache.cacheDir.listFiles();
		// listFiles gives null when the folder is missing or unreadable; the totals then stay as
		// they were.
		if (files == null) {
			return;
		}
		for (File file : files) {
			cache.totalSize.addAndGet(cache.getSize(file));
			cache.fileCount.addAndGet(1);
			cache.fileTimes.put(file, Long.valueOf(file.lastModified()));
		}
	}
}
