/*
 * The feed's more link opens the private photo page with index 1, the same screen and extra that
 * menu position 1 opens in MenuItemClickHandler.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;

import com.sylera.ishow.adapter.DiscoveryItemAdapter.MoreClickListener;
import com.sylera.ishow.ui.PrivatePhotoActivity;

class MoreClickHandler implements MoreClickListener {

	private final DiscoveryFragment owner;

	MoreClickHandler(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent(owner.getActivity(),
				PrivatePhotoActivity.class);
		intent.putExtra("index", 1);
		owner.startActivity(intent);
	}
}
