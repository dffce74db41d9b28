/*
 * Avatar click handler for contact rows. It starts NewAnchorInfoActivity from the Context given to
 * ContactAdapter, with the contact's user id in the extra "common_key", and skips the user id
 * "admin".
 */
package com.sylera.ishow.ui.fragment.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.sylera.ishow.bean.UserInfo;
import com.sylera.ishow.ui.NewAnchorInfoActivity;

final class ContactClickListener implements android.view.View.OnClickListener {

	private final UserInfo user;
	final ContactAdapter adapter;

	ContactClickListener(ContactAdapter adapter, UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	public void onClick(View v) {
		String anchorId = user.getUser_id();
		// 如果是系统消息,点击不进入主屏
		if (!anchorId.equals("admin")) {
			adapter.context.startActivity(new Intent(adapter.context, NewAnchorInfoActivity.class).putExtra("common_key", anchorId));
		}
	}
}
