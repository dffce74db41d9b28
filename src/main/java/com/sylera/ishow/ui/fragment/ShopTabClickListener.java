/*
 * Click listener on the shop tab bar whose onClick does nothing, so taps on the bar itself have no
 * effect.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class ShopTabClickListener implements View.OnClickListener {
	final ShopFragment fragment;

	ShopTabClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
