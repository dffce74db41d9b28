/*
 * Shows the guard, admin and audience user lists of a room as three tabs, each backed by a
 * RoomUserListFragment in the same container, with only one shown at a time. Tab index 0 is guard,
 * 1 is admin and 2 is audience. That index is used in tabTextViews, the two icon arrays and
 * selectedTab. A click calls selectTab to restyle the tabs. If the tab changed, the matching list
 * is shown and becomes currentListFragment, which then receives anchor loads and forwarded user
 * actions.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.User;

import java.util.ArrayList;

public class UserListTabFragment extends BaseFragment {
	private View rootView;
	private TextView guardButton, adminButton, customerButton;
	private RoomUserListFragment userListFragment, guardListFragment,
			adminListFragment, currentListFragment;
	private Anchor currentAnchor;

	/**
	 * Starts at 2 because initListFragments leaves the audience list visible and current.
	 */
	private int selectedTab = 2;

	/**
	 * Indexed by tab position, in the same order as tabTextViews; normalIcons follows the same
	 * order.
	 */
	private final int[] activeIcons = { R.drawable.liveroom_shouhu_actived,
			R.drawable.liveroom_guanli_actived,
			R.drawable.liveroom_guanzhong_actived };

	private final int[] normalIcons = { R.drawable.liveroom_shouhu_normal,
			R.drawable.liveroom_guanli_normal,
			R.drawable.liveroom_guanzhong_normal };

	private ArrayList<TextView> tabTextViews;

	public UserListTabFragment() {
		tabTextViews = new ArrayList<TextView>();
	}

	/**
	 * All three lists are added to container_users, then guard and admin are hidden, so the
	 * audience list shows first. This runs from onActivityCreated.
	 */
	private void initListFragments() {
		userListFragment = RoomUserListFragment
				.newInstance(0);
		addFragment(R.id.container_users, userListFragment, "userlist");
		guardListFragment = RoomUserListFragment
				.newInstance(2);
		addFragment(R.id.container_users, guardListFragment, "shouhulist");
		adminListFragment = RoomUserListFragment
				.newInstance(1);
		addFragment(R.id.container_users, adminListFragment, "adminlist");
		hideFragment(adminListFragment);
		hideFragment(guardListFragment);
		currentListFragment = userListFragment;
	}

	/**
	 * Returns false when the tab is already selected, and onClick then skips the fragment switch
	 * and reload. Example: going from 2 to 0 gives tab 0 its active icon and blue text, gives tab
	 * 2 its normal icon and grey text, and sets selectedTab to 0.
	 */
	private boolean selectTab(int position) {
		if (position == selectedTab) {
			return false;
		}
		TextView newTv = tabTextViews.get(position);
		TextView oldTv = tabTextViews.get(selectedTab);
		newTv.setCompoundDrawablesWithIntrinsicBounds(activeIcons[position], 0,
				0, 0);
		oldTv.setCompoundDrawablesWithIntrinsicBounds(normalIcons[selectedTab],
				0, 0, 0);
		newTv.setTextColor(Color.parseColor("#24a4fd"));
		oldTv.setTextColor(Color.parseColor("#999999"));
		selectedTab = position;
		return true;
	}

	@Override
	public void initViews() {
		guardButton = (TextView) rootView.findViewById(R.id.btn_guard);
		adminButton = (TextView) rootView.findViewById(R.id.btn_admin);
		customerButton = (TextView) rootView.findViewById(R.id.btn_custumer);
		guardButton.setOnClickListener(this);
		adminButton.setOnClickListener(this);
		customerButton.setOnClickListener(this);

		tabTextViews.add(guardButton);
		tabTextViews.add(adminButton);
		tabTextViews.add(customerButton);
	}

	/**
	 * Writes the count into whichever tab is selected. Example: selectedTab 1 with 5 users gives
	 * "管理(5)". Only the guard tab also switches its list's empty view on or off.
	 */
	public void updateTabCount(int userCount) {
		String subTitle = "";
		switch (selectedTab) {
		case 0:
			if (userCount == 0) {
				guardListFragment.showEmpty();
			} else {
				guardListFragment.hideEmpty();
			}
			subTitle = "守护(";
			break;
		case 1:
			subTitle = "管理(";
			break;
		case 2:
			subTitle = "观众(";
			break;
		}
		TextView tabText = tabTextViews.get(selectedTab);
		tabText.setText(subTitle + String.valueOf(userCount) + ")");
	}

	/**
	 * Only the first room is stored. Later calls pass their own room to the current list but leave
	 * the stored one as it is, and tab switches reload with the stored room.
	 */
	public void setCurrentAnchor(Anchor room) {
		if (currentAnchor == null) {
			currentAnchor = room;
		}
		if (currentListFragment != null) {
			currentListFragment.loadUsers(room);
		}
	}

	/**
	 * Passed only to the visible list; hidden lists do not receive the action.
	 */
	public void forwardUserAction(Anchor targetRoom, User user,
			String bodyString, int forWhat, long time) {
		if (currentListFragment != null) {
			currentListFragment.onUserAction(targetRoom, user, bodyString,
					forWhat, time);
		}
	}

	@Override
	public void initHandler() {
	}

	/**
	 * Updates the audience label whichever tab is selected; it does nothing until initViews has
	 * found the button.
	 */
	public void updateCustomerCount(int userCount) {
		if (customerButton != null) {
			customerButton.setText("观众(" + String.valueOf(userCount) + ")");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListFragments();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_guard:
			if (selectTab(0)) {
				showFragment(guardListFragment);
				hideFragment(adminListFragment);
				hideFragment(userListFragment);
				currentListFragment = guardListFragment;
				setCurrentAnchor(currentAnchor);
			}
			break;
		case R.id.btn_admin:
			if (selectTab(1)) {
				showFragment(adminListFragment);
				hideFragment(guardListFragment);
				hideFragment(userListFragment);
				currentListFragment = adminListFragment;
				setCurrentAnchor(currentAnchor);
			}
			break;
		case R.id.btn_custumer:
			if (selectTab(2)) {
				showFragment(userListFragment);
				hideFragment(adminListFragment);
				hideFragment(guardListFragment);
				currentListFragment = userListFragment;
				setCurrentAnchor(currentAnchor);
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_userlist, null);
		return rootView;
	}

}
