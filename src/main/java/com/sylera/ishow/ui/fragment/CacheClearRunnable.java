/*
 * Background work started by SettingsFragment's clear-cache click. It deletes each entry in
 * cacheDir, picks a result message, records a click event and posts the message to cacheHandler,
 * which then updates the UI.
 */
package com.sylera.ishow.ui.fragment;

import java.io.File;

import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.FileUtils;
import com.sylera.ishow.util.ScreenUtils;

class CacheClearRunnable implements Runnable {

	public CacheClearRunnable(SettingsFragment settingsFragment) {
		f = settingsFragment;
	}

	final SettingsFragment f;

	@Override
	public void run() {
		boolean delete = false;
		// A null cacheDir, or one that lists nothing, skips deletion and reports that the cache is
		// already empty.
		File files[] = f.cacheDir != null ? f.cacheDir.listFiles() : null;
		String msg = null;
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				// delete is overwritten on each pass, so the message depends on the result for the
				// final entry.
				delete = FileUtils.deleteRecursively(files[i]
						.toString());
			}
			msg = delete ? "删除成功" : "删除失败";
		} else {
			msg = "缓存已清空";
		}
		ScreenUtils.trackEvent(f.activity, ClickEvent.设置缓存);
		f.cacheHandler.sendMessage(f.cacheHandler
				.obtainMessage(0, msg));
	}
}
