/*
 * Moves the rank pager to this tab's index; the pager's page change listener then calls selectTab,
 * which restyles the tabs and requests data.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

public class RankTabClickListener implements View.OnClickListener {

	private int tabIndex = 0;
	final RoomRankFragment fragment;
	
	public RankTabClickListener(RoomRankFragment arg, int index) {

		fragment = arg;
		tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		fragment.pager.setCurrentItem(tabIndex);
	}

}
