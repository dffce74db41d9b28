/*
 * Closes the popup on a list tap, then passes the tapped adapter item to the popup's listener, if
 * one is set.
 */
package com.g.a.liveroom;

import android.view.View;
import android.widget.AdapterView;

import com.sylera.ishow.bean.User;

class UserSelectItemClickListener implements AdapterView.OnItemClickListener {
	final UserSelectPopup owner;

	UserSelectItemClickListener(UserSelectPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismiss comes first, so the listener is called after the popup is closed.
		this.owner.dismissPopup();
		if (this.owner.listener != null) {
			this.owner.listener.onPopItemClick((User) this.owner.adapter.getItem(position));
		}

	}
}
