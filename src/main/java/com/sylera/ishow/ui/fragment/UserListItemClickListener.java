/*
 * Handles clicks on a child row and reloads the session user first. A user who is not logged in is
 * sent to a screen that depends on the host activity. Otherwise the selected group's user is
 * passed to onUserAction, with the row position as the action code.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylera.ishow.bean.User;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MultiRoomActivity;

class UserListItemClickListener implements AdapterView.OnItemClickListener{

	final RoomUserListFragment fragment;
	
	UserListItemClickListener(RoomUserListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.currentUser = fragment.userSession.getUserBean();
		if (fragment.currentUser == null) {
			if(fragment.getActivity() instanceof LiveRoomActivity){
				((LiveRoomActivity) fragment.getActivity()).showLogin();
			}else if(fragment.getActivity() instanceof MultiRoomActivity){
				((MultiRoomActivity)fragment.getActivity()).showExpressionPanel();
			}
		} else {
			// The target is the anchor of the last opened group, set by AnchorGroupClickListener;
			// id is passed as the action parameter.
			fragment.onUserAction(fragment.anchor,new User(fragment.selectedAnchor.getUser_id(),
					fragment.selectedAnchor.getNickname()), fragment.currentUser.getUser_hex(),position,id);
		}
		
	}
	
}
