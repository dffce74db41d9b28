/*
 * Switches UserTabsFragment to miUserListFragment. The tapped tab is selected, the customer list
 * is hidden and this list is shown and reloaded for anchor. A tap on the already-selected tab does
 * nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class MiTabClickListener implements View.OnClickListener {
	final UserTabsFragment fragment;

	MiTabClickListener(UserTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!v.isSelected()) {
			v.setSelected(true);
			this.fragment.tabCustomer.setSelected(false);
			this.fragment.currentFragment = this.fragment.miUserListFragment;
			this.fragment.hideFragment(this.fragment.customerListFragment);
			this.fragment.showFragment(this.fragment.miUserListFragment);
			this.fragment.currentFragment.loadUsers(this.fragment.anchor);
		}
	}
}
