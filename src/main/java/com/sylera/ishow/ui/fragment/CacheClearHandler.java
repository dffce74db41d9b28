/*
 * Runs on the thread that created it, after a cache clear: it refreshes the shown cache size,
 * dismisses the progress dialog opened by SettingsFragment and toasts the String carried in
 * message.obj.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Message;

import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;

class CacheClearHandler extends android.os.Handler {

	public CacheClearHandler(SettingsFragment settingsFragment) {
		f = settingsFragment;
	}

	final SettingsFragment f;

	@Override
	public void handleMessage(Message message) {
		f.refreshCacheSize();
		DialogUtil.dismissProgress();
		ToastUtils.showToast(f.activity, (String) message.obj);
	}
}
