/*
 * Toggles chat message visibility on each global layout pass, but only while the fragment back
 * stack is empty.
 */
package com.sylera.ishow.ui;

import android.view.ViewTreeObserver;

class MultiRoomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MultiRoomActivity activity;
	
	MultiRoomLayoutListener(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if(activity.getSupportFragmentManager().getBackStackEntryCount() == 0){
			//根视图与视频容器高度差不大于100且表情面板未显示时，视为软键盘已收起
			if (activity.mainVideoLayout.getRootView().getHeight()
					- activity.mainVideoLayout.getHeight() <= 100
					&& !activity.isExpressionVisible()) {
				// Example: a root height of 1920 and a container of 1880 give a gap of 40, so
				// messages hide; a gap of 700 shows them.
				activity.chatFragment.hideChatMessages();
			} else {
				activity.chatFragment.showChatMessages();
			}
		}
	}

}
