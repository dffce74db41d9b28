/*
 * Maps the four discovery menu positions to screens. Positions 0 and 1 open the private photo page
 * with index 0 or 1, and positions 2 and 3 open the story page with TYPE 2 or 3.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;

import com.sylera.ishow.adapter.DiscoveryItemAdapter.MenuItemClickListener;
import com.sylera.ishow.ui.PrivatePhotoActivity;
import com.sylera.ishow.ui.StoryActivity;

class MenuItemClickHandler implements MenuItemClickListener {

	private final DiscoveryFragment owner;

	MenuItemClickHandler(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(int position) {
		// Positions outside 0 to 3 start nothing. For each handled position, the extra passed
		// equals the position itself.
		if (position == 0) {
			Intent intent = new Intent(owner.getActivity(),
					PrivatePhotoActivity.class);
			intent.putExtra("index", 0);
			owner.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent(owner.getActivity(),
					PrivatePhotoActivity.class);
			intent.putExtra("index", 1);
			owner.startActivity(intent);
		} else if (position == 2) {
			Intent intent = new Intent(owner.getActivity(),
					StoryActivity.class);
			intent.putExtra("TYPE", 2);
			owner.startActivity(intent);
		} else if (position == 3) {
			Intent intent = new Intent(owner.getActivity(),
					StoryActivity.class);
			intent.putExtra("TYPE", 3);
			owner.startActivity(intent);
		}
	}
}
