/*
 * Handles a tap in the viewer popup's list. The popup always closes first. Then the tap either
 * opens the expression panel or goes, with the chosen user, to handleMenuAction.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sylera.ishow.bean.User;
import com.sylera.ishow.util.ToastUtils;

class MultiRoomItemClickListener implements AdapterView.OnItemClickListener {

	final MultiRoomActivity activity;
	
	public MultiRoomItemClickListener(MultiRoomActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}

	private final User user;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		activity.viewerPopup.dismiss();
		if (!activity.noop()) {
			activity.showExpressionPanel();
		} else {
			// Positions 1 and 2 are refused with a toast when the chosen user's nickname matches
			// the current user's; every other position passes straight through.
			if (position == 2 || position == 1){
				if(activity.currentUser.getNickname().equals(user.getNickName())){
					ToastUtils.showToast(activity,"不能对自己私聊或公聊");
				}else{
					activity.handleMenuAction(position, user);
				}
			}else{
				activity.handleMenuAction(position, user);
			}
			
		}
	}

}
