/*
 * Posted by startAnimation after positions are built. It takes the small-gift path when
 * randomLayout is true and the large path otherwise, passing giftCount as the cache key suffix.
 */
package com.sylera.ishow.ui.fragment;

class ShowGiftRunnable implements Runnable {
	final GiftAnimFragment fragment;

	ShowGiftRunnable(GiftAnimFragment giftanimfragment) {
		fragment = giftanimfragment;
	}

	@Override
	public void run() {
		if (fragment.randomLayout) {
			fragment.loadGiftIconAnimated(fragment.hostActivity, 1, fragment.positions, fragment.giftCount,
					1);
		} else {
			fragment.loadGiftIcon(fragment.hostActivity, 1, fragment.positions, fragment.giftCount);
		}
	}
}
