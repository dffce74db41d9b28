/*
 * Keeps at most one group of the audience list expanded and tracks it in selectedGroup, where -1
 * means none. Each click also stores the clicked position and, when a group opens, its Anchor in
 * the fragment, so the child click and permission reply handlers can use them.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.sylera.ishow.bean.Anchor;

class AnchorGroupClickListener implements ExpandableListView.OnGroupClickListener{

	final RoomUserListFragment fragment;
	int selectedGroup;
	
	AnchorGroupClickListener(RoomUserListFragment fragment){
		this.fragment=fragment;
		selectedGroup=-1;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		fragment.selectedGroupIndex = groupPosition;
		if (selectedGroup == -1) {
			fragment.listView.expandGroup(groupPosition);
			fragment.listView.setSelectedGroup(groupPosition);
			selectedGroup = groupPosition;
			fragment.selectedAnchor = (Anchor) parent
					.getItemAtPosition(groupPosition);
			
			
		} else if (selectedGroup == groupPosition) {
			fragment.listView.collapseGroup(groupPosition);
			selectedGroup = -1;
			
		} else {
			// Switching groups: with group 2 open, a click on group 5 collapses 2 and then expands
			// 5.
			fragment.listView.collapseGroup(selectedGroup);
			fragment.listView.expandGroup(groupPosition);
			fragment.listView.setSelectedGroup(groupPosition);
			selectedGroup = groupPosition;
			fragment.selectedAnchor = (Anchor) parent
					.getItemAtPosition(groupPosition);
			if (fragment.selectedAnchor.getIsImFriend() == 2) {
				fragment.roomController
						.removeItem(7);
			}
		}
		
		// Returning true consumes the click, so the list's built-in expand toggle does not run on
		// top of these changes.
		return true;
	}
	
}
