/*
 * Hosts two RankFragments, types 1 and 2, in one container, and switches between them with two
 * tabs. The tab listener classes use this fragment's package fields. onActivityCreated adds both
 * lists and hides the fans list, so the anchor list is shown and current, matching the tab
 * selected in initViews. setRoomId stores the room and loads both lists; tab clicks later reload
 * with loadRank for that stored id.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.R;

public class RoomFansFragment extends BaseFragment {
	private View rootView;
	TextView anchorTab, fansTab;
	RankFragment anchorFragment;
	RankFragment fansFragment;
	RankFragment currentFragment;
	String roomId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_multi_room_fan, null);
		}
		return rootView;
	}

	@Override
	public void initViews() {
		anchorTab = (TextView) rootView.findViewById(R.id.btn_anchorman);
		anchorTab.setSelected(true);
		anchorTab.setOnClickListener(new AnchorTabClickListener(this));
		fansTab = (TextView) rootView.findViewById(R.id.btn_fans);
		fansTab.setOnClickListener(new FansTabClickListener(this));
	}

	/**
	 * Needs initFragments to have run first, or both fragments are still null.
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
		anchorFragment.loadMore(roomId);
		fansFragment.loadMore(roomId);
	}

	@Override
	public void releaseResources() {
		
	}

	public void initFragments() {
		// 粉丝列表
		fansFragment = new RankFragment(2);
		addFragment(R.id.container_fants, fansFragment, "mFans");
		// 主播列表
		anchorFragment = new RankFragment(1);
		addFragment(R.id.container_fants, anchorFragment, "zhubo");

		// Only the fans list is hidden, leaving the anchor list shown for the pre-selected anchor
		// tab.
		hideFragment(fansFragment);

		currentFragment = anchorFragment;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initFragments();
	}

}
