/*
 * Deletes everything under the settings activity's cache directory and records a click event. It
 * then sends one of three tips to messageHandler as a what-0 message.
 */
package com.sylera.ishow.ui;

import java.io.File;

import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.FileUtils;
import com.sylera.ishow.util.ScreenUtils;

class ClearCacheTask implements Runnable {

	final MySettingActivity activity;

	ClearCacheTask(MySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// listFiles gives null when the path is not a readable directory; both that case and an
		// empty array take the already-empty branch.
		File[] files = activity.cacheDir.listFiles();
		boolean result = false;
		String tip0 = "";
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				// result is overwritten on each pass, so the tip follows the outcome of the final
				// entry.
				result = FileUtils.deleteRecursively(files[i].toString());
			}
			if (result) {
				tip0 = "删除成功";
			} else {
				tip0 = "删除失败";
			}
		} else {
			tip0 = "缓存已清空";
		}
		ScreenUtils.recordClick(activity.mActivity, ClickEvent.设置缓存);
		activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(0, tip0));
	}
}
