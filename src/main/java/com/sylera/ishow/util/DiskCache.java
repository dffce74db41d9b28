/*
 * Keeps a size- and count-bounded set of cache files in one directory, with each key mapped to a
 * file whose name is the key's hashCode in decimal. The fileTimes map records each tracked file's
 * last-use time, and totalSize and fileCount keep running totals. reserveSpace evicts the least
 * recently used files until a new file fits, and touch refreshes a file's time so it is evicted
 * later. Construction immediately starts a background CacheScanTask thread on this instance, so
 * the fields are all assigned before that thread begins.
 */
package com.sylera.ishow.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 设置磁盘缓存空间
 * 
 */
public class DiskCache {
	/**
	 * Tracked file to last-use millis; it is synchronized because the scan thread and callers
	 * share it, but iteration still needs the explicit lock used in evictOldest.
	 */
	final Map<File, Long> fileTimes;
	protected File cacheDir;
	private final long maxSize;
	private final int maxCount;
	final DataCache manager;
	final AtomicLong totalSize;
	final AtomicInteger fileCount;

	DiskCache(DataCache dc, File cacheDir, long maxSize, int maxCount) {
		this.manager = dc;
		this.fileTimes = Collections
				.synchronizedMap(new HashMap<File, Long>());
		this.cacheDir = cacheDir;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
		this.totalSize = new AtomicLong();
		this.fileCount = new AtomicInteger();
		startTrimmer();
	}

	/**
	 * Marks the key's file as just used, both on disk and in fileTimes, without changing the size
	 * or count totals.
	 */
	File touch(String key) {
		File file = getFile(key);
		Long currentTime = Long.valueOf(System.currentTimeMillis());
		file.setLastModified(currentTime.longValue());
		this.fileTimes.put(file, currentTime);
		return file;
	}

	private void startTrimmer() {
		Thread trimmingThread = new Thread(new CacheScanTask(this));
		trimmingThread.start();
	}

	/**
	 * Count is enforced first and size second; e.g. maxCount 3 with 3 files evicts one (count 2),
	 * then the increment makes it 3 again.
	 */
	void reserveSpace(File file) {
		int fileCount = this.fileCount.get();

		// 文件数太多时先清除
		while (fileCount + 1 > this.maxCount) {
			// When fileTimes is empty this returns 0 yet the count still drops, so the loop always
			// ends.
			long removedSize = evictOldest();
			this.totalSize.addAndGet(-removedSize);
			fileCount = this.fileCount.addAndGet(-1);
		}
		this.fileCount.addAndGet(1);

		// 判断目录的大小
		long fileSize = getSize(file);

		long totalSize = this.totalSize.get();
		long freedSize;
		// E.g. maxSize 100, total 90, new file 20: the oldest files are removed until total + 20
		// <= 100 or nothing tracked is left.
		if (totalSize + fileSize > this.maxSize) {
			do {
				freedSize = evictOldest();
				totalSize = this.totalSize.addAndGet(-freedSize);
			} while (totalSize + fileSize > this.maxSize
					&& !this.fileTimes.isEmpty());
		}
		this.totalSize.addAndGet(fileSize);
		Long currentTime = Long.valueOf(System.currentTimeMillis());
		file.setLastModified(currentTime.longValue());
		this.fileTimes.put(file, currentTime);
	}

	/**
	 * Linear scan for the smallest recorded time; the first entry seeds the minimum and ties keep
	 * the earlier entry seen.
	 */
	private long evictOldest() {
		if (this.fileTimes.isEmpty())
			return 0L;

		File oldestFile = null;
		Long oldestTime = null;
		Set<Map.Entry<File, Long>> times = this.fileTimes.entrySet();
		synchronized (this.fileTimes) {
			for (Map.Entry<File, Long> item : times) {
				if (oldestFile == null) {
					oldestFile = (File) item.getKey();
					oldestTime = item.getValue();
				} else {
					Long time = item.getValue();
					if (time.longValue() < oldestTime.longValue()) {
						oldestFile = (File) item.getKey();
						oldestTime = time;
					}
				}
			}
		}

		// Length is read before deletion, since a deleted file reports 0.
		long removedSize = getSize(oldestFile);
		// The map entry is dropped whether or not deletion succeeded; the size is still returned
		// for subtraction.
		oldestFile.delete();
		this.fileTimes.remove(oldestFile);
		return removedSize;
	}

	long getSize(File file) {
		return file.length();
	}

	/**
	 * Distinct keys with equal hashCode share one file; e.g. a key hashing to -5 maps to file
	 * "-5".
	 */
	File getFile(String key) {
		return new File(this.cacheDir, String
				.valueOf(Integer.valueOf(key.hashCode())));
	}

	/**
	 * Totals are adjusted only when the delete succeeded and the file was tracked, so untracked
	 * files never skew them; the length is read before the delete.
	 */
	final boolean remove(String key) {
		File file = getFile(key);
		long size = getSize(file);
		boolean deleted = file.delete();
		if (deleted && this.fileTimes.remove(file) != null) {
			this.totalSize.addAndGet(-size);
			this.fileCount.addAndGet(-1);
		}
		return deleted;
	}
}
