/*
 * Opens the album viewer for a tapped image, passing its position and the fragment's albumList.
 * The viewer is started for result with code 1, so DiscoveryFragment.onActivityResult can take the
 * list back.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;

import com.sylera.ishow.adapter.DiscoveryItemAdapter.ImageClickListener;
import com.sylera.ishow.ui.DiscoverAblumActivity;

import java.io.Serializable;

class ImageClickHandler implements ImageClickListener {

	private final DiscoveryFragment owner;

	ImageClickHandler(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(int position) {
		Intent intent = new Intent(owner.getActivity(),
				DiscoverAblumActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("list", (Serializable) owner.albumList);
		owner.startActivityForResult(intent, 1);
	}

}
