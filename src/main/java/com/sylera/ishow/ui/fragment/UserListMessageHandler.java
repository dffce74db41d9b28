/*
 * Shows status texts sent to the fragment as toasts. Messages with what -1 or 0 toast the text in
 * obj when it is not empty, and what 0 with arg1 3 also removes the selected group.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.util.ToastUtils;

class UserListMessageHandler extends Handler {

	final RoomUserListFragment fragment;
	UserListMessageHandler(RoomUserListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String message = (String) msg.obj;
		switch (msg.what) {
		case -1:
			try {
				if (!"".equals(message)) {
					ToastUtils.showToast(fragment.hostActivity, message);
				}
			} catch (Exception e) {
			}

			break;
		case 0:
			try {
				if (!"".equals(message)) {
					ToastUtils.showToast(fragment.hostActivity, message);
				}
			} catch (Exception e) {
			}
			if (msg.arg1 == 3) {
				// The size check stops an old index from removing past the end of a list that has
				// since been reloaded.
				if (fragment.adapter.getAnchors().size() > fragment.selectedGroupIndex) {
					fragment.adapter.getAnchors().remove(fragment.selectedGroupIndex);
					fragment.adapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}

	}
}
