/*
 * Creates two requests for AnchorHomePageFragment and stores them in its fields. A
 * PhotoFlowerRequest goes out with code 444 and an AnchorInfoRequest for fragment.userId with code
 * 1100, and both report to the fragment's anchorActionListener.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.request.AnchorInfoRequest;
import com.sylera.ishow.request.PhotoFlowerRequest;

class LoadRunnable implements Runnable {

	public LoadRunnable(AnchorHomePageFragment anchorHomePageFragment) {
		fragment = anchorHomePageFragment;
	}

	final AnchorHomePageFragment fragment;

	@Override
	public void run() {
		fragment.giftFlowerRequest = new PhotoFlowerRequest();
		fragment.giftFlowerRequest.getPhotoFlowerInit(
				444,
				fragment.anchorActionListener);
		fragment.anchorRequest = new AnchorInfoRequest();
		fragment.anchorRequest.getDetailedAnchorInfo(
				1100,
				fragment.userId, fragment.anchorActionListener);
	}
}
