/*
 * Two-tab user list: miUserListFragment and customerListFragment share one container, only one is
 * shown at a time, and currentFragment points at the visible one. The customer tab starts
 * selected, and the tab listeners swap visibility and reload the list for anchor. setAnchor feeds
 * the current list, and updateTabCount writes the count into the selected tab's label.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.ui.MultiRoomActivity;

public class UserTabsFragment extends BaseFragment {
	View layoutView;
	TextView tabMi;
	TextView tabCustomer;
	RoomUserListFragment miUserListFragment;
	RoomUserListFragment customerListFragment;
	RoomUserListFragment currentFragment;
	Anchor anchor;

	/**
	 * Both children are added to the same container and the other one is hidden, so
	 * customerListFragment is visible first, matching the tab that initViews selects.
	 */
	private void setupFragments() {
		miUserListFragment = RoomUserListFragment.newInstance(4);
		addFragment(R.id.container_users, miUserListFragment, "userlist");
		customerListFragment = RoomUserListFragment.newInstance(3);
		addFragment(R.id.container_users, customerListFragment, "shouhulist");
		hideFragment(miUserListFragment);
		this.currentFragment = this.customerListFragment;
	}

	@Override
	public void initViews() {
		tabMi = (TextView) layoutView.findViewById(R.id.btn_mi);
		tabCustomer = (TextView) layoutView.findViewById(R.id.btn_custumer);
		tabCustomer.setSelected(true);
		tabMi.setOnClickListener(new MiTabClickListener(this));
		tabCustomer.setOnClickListener(new CustomerTabClickListener(this));
	}

	public void updateTabCount(int onlineCount) {
		// Only the selected tab's label changes. For the customer tab the room tab viewer is
		// updated too, which requires the host to be a MultiRoomActivity.
		if (tabMi.isSelected()) {
			tabMi.setText(String.format("麦序(%d)", onlineCount));
		} else if (tabCustomer.isSelected()) {
			((MultiRoomActivity) getActivity())
					.getChatPager()
					.getRoom_tab_viewer()
					.setText("观众(" + onlineCount + ")");
			tabCustomer.setText(String.format("观众(%d)", onlineCount));
		}
	}

	public void setAnchor(Anchor anchor) {
		// Only the first anchor is kept for later tab switches, but every call reloads the current
		// list with the anchor passed in.
		if (this.anchor == null) {
			this.anchor = anchor;
		}
		// currentFragment stays null until onActivityCreated runs setupFragments, so an earlier
		// call only records the anchor.
		if (currentFragment != null) {
			this.currentFragment.loadUsers(anchor);
		}
	}

	@Override
	public void initHandler() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupFragments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and the same view is returned whenever the fragment's view is
		// created again.
		if (layoutView == null) {
			layoutView = inflater
					.inflate(R.layout.fragment_muli_user_list, null);
		}
		return layoutView;
	}

}
