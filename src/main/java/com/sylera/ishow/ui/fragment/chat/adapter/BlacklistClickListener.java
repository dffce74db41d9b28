/*
 * Recover-button click handler that passes its fixed UserInfo to the adapter's OnRecoverListener,
 * and does nothing while that listener is null.
 */
package com.sylera.ishow.ui.fragment.chat.adapter;

import android.view.View;

import com.sylera.ishow.bean.UserInfo;

final class BlacklistClickListener implements android.view.View.OnClickListener {

	private final UserInfo user;
	final BlacklistAdapter adapter;

	BlacklistClickListener(BlacklistAdapter adapter, UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onRecover(user);
		}
	}
}
