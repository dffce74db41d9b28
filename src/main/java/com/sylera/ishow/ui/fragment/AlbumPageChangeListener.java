/*
 * Keeps the fragment's current album photo in step with the ViewPager. On each page selection it
 * stores the photo at that position, shows the page's one-based number and shows the photo's
 * details; the scroll callbacks do nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.support.v4.view.ViewPager;

import com.sylera.ishow.bean.AlbumPhotoBean;

import java.util.ArrayList;

class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {

	private final ArrayList photos;

	AlbumPageChangeListener(LiveRoomVideoFragment liveRoomVideoFragment,
			ArrayList photos) {
		fragment = liveRoomVideoFragment;
		this.photos = photos;
	}

	final LiveRoomVideoFragment fragment;

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageSelected(int currentPosition) {
		fragment.currentPhoto = (AlbumPhotoBean) photos
				.get(currentPosition);
		// The int sum is taken before the string is joined, so position 0 is shown as "1".
		fragment.currentPhotoText
				.setText(currentPosition + 1 + "");
		fragment.showPhotoDetails(fragment.currentPhoto);

	}
}
