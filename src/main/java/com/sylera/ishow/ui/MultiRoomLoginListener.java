/*
 * After a LOGIN_NORMAL, LOGIN_WEBO or LOGIN_QQ login succeeds, this reloads the room info and
 * calls refreshDou on the gift panel overlay when one exists. Other login types do nothing.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.request.LoginListener;
import com.sylera.ishow.request.LoginType;

class MultiRoomLoginListener implements LoginListener {
	final MultiRoomActivity activity;

	MultiRoomLoginListener(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(LoginType type) {
		switch (type) {
		case LOGIN_NORMAL:
		case LOGIN_WEBO:
		case LOGIN_QQ:
			activity.refreshRoomInfo();
			if (null != activity.giftPanelOverlay) {
				activity.giftPanelOverlay.refreshDou();
			}
			return;
		default:
			break;
		}
	}
}
