/*
 * Opens a tapped story item in the web page screen, passing the item's title and URL as extras
 * along with a room_user_id extra.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;

import com.sylera.ishow.adapter.DiscoveryItemAdapter.StoryClickListener;
import com.sylera.ishow.bean.DiscoveryBean;
import com.sylera.ishow.ui.AdsWebViewActivity;

class StoryClickHandler implements StoryClickListener {

	private final DiscoveryFragment owner;

	StoryClickHandler(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DiscoveryBean discoveryBean) {
		Intent intent = new Intent(owner.getActivity(),
				AdsWebViewActivity.class);
		intent.putExtra("titleName", discoveryBean.getmTxtTitle());
		intent.putExtra("url", discoveryBean.getmTxtUrl());
		intent.putExtra("room_user_id", "");
		owner.startActivity(intent);
	}
}
