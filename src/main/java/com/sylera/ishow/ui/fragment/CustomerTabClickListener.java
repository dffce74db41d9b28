/*
 * Switches UserTabsFragment to customerListFragment. The tapped tab is selected, the other list is
 * hidden and this one is shown and reloaded for anchor. A tap on the already-selected tab does
 * nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class CustomerTabClickListener implements View.OnClickListener {
	final UserTabsFragment fragment;

	CustomerTabClickListener(UserTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!v.isSelected()) {
			v.setSelected(true);
			this.fragment.tabMi.setSelected(false);
			this.fragment.currentFragment = this.fragment.customerListFragment;
			this.fragment.hideFragment(this.fragment.miUserListFragment);
			this.fragment.showFragment(this.fragment.customerListFragment);
			this.fragment.currentFragment.loadUsers(this.fragment.anchor);
		}
	}
}
