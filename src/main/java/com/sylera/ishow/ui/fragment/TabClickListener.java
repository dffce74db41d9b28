/*
 * Selects the month tab whose index is stored as the clicked view's Integer tag; bindTabClicks
 * sets that tag.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final VipShopFragment vipShopFragment;

	TabClickListener(final VipShopFragment vipShopFragment) {
		this.vipShopFragment = vipShopFragment;
	}

	@Override
	public void onClick(View v) {
		Integer index = (Integer) v.getTag();
		vipShopFragment.selectTab(index);
	}
}
