/*
 * Adjusts the chat input when the room's tab pager settles on a page.
 */
package ui.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final LiveRoomActivity activity;

	PageChangeListener(LiveRoomActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Page 2 hides the input and the tab view's blank view; page 1 switches input to private
		// chat; any other page uses public chat, and both show input.
		if (position == 2) {
			activity.inputView.hideInputContainer();
			activity.tabView.hideBlankView();
			activity.inputView.setPrivateChat(false);
		} else {
			if (position == 1) {
				activity.inputView.setPrivateChat(true);
			} else {
				activity.inputView.setPrivateChat(false);
			}
			activity.inputView.showInputContainer();
			activity.tabView.showBlankView();
		}
	}
}
