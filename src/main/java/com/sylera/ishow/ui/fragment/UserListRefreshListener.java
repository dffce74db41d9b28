/*
 * Turns pull gestures on the audience list into list requests: a pull-down reloads from page 1 and
 * replaces the list, and a pull-up requests the stored page and appends it. Types up to 2 go
 * through ShowApi, and types 3 and 4 go through AudienceListRequest with sub-types 1 and 2; any
 * other type sends nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.sylera.ishow.service.ShowApi;

class UserListRefreshListener implements
		OnRefreshListener2<ExpandableListView> {

	final RoomUserListFragment fragment;
	
	UserListRefreshListener(RoomUserListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {

		fragment.isRefreshing = true;
		fragment.page = 1;
		if(fragment.listType<=2){
			ShowApi.getUserList(fragment.api, fragment.anchor.getUser_id(),
					fragment.page,fragment.listType,
					RoomUserListFragment.userListRequest, fragment);
		}else{
			if(fragment.listType==3){
				// userListApi must already exist, which loadUsers ensures.
				fragment.userListApi.getMultiRoomAudienceList(0, fragment.anchor.getUser_id(),1, fragment.page, fragment.userListCallback);
			}else if(fragment.listType==4){
				fragment.userListApi.getMultiRoomAudienceList(0, fragment.anchor.getUser_id(),2, fragment.page, fragment.userListCallback);
			}
		}
		
		// Restores BOTH after an empty reply has narrowed the mode to pull-down only.
		fragment.pullRefreshList.setMode(Mode.BOTH);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {
		
		// page is not reset here, because it already points past the last loaded page; for
		// example, it is 3 after pages 1 and 2.
		fragment.isRefreshing = false;
		if(fragment.listType<=2){
			ShowApi.getUserList(fragment.api, fragment.anchor.getUser_id(),
					fragment.page,fragment.listType,
					RoomUserListFragment.userListRequest, fragment);
		}else{
			if(fragment.listType==3){
				fragment.userListApi.getMultiRoomAudienceList(0, fragment.anchor.getUser_id(),1, fragment.page, fragment.userListCallback);
			}else if(fragment.listType==4){
				fragment.userListApi.getMultiRoomAudienceList(0, fragment.anchor.getUser_id(),2, fragment.page, fragment.userListCallback);
			}
		}
		fragment.pullRefreshList.setMode(Mode.BOTH);

	}

}
