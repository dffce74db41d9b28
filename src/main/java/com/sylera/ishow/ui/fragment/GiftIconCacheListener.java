package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Called when the icon finishes loading. Draws the small-gift layout and saves it under
 * giftCacheKey.
 */
class GiftIconCacheListener extends com.a.b.e_2 {
	final GiftAnimFragment fragment;

	GiftIconCacheListener(GiftAnimFragment giftanimfragment) {
		super();
		fragment = giftanimfragment;
	}

	@Override
	public void a(String s, ImageView imageview, Bitmap bitmap,
			com.a.b.d_2 loadinfo) {
		fragment.drawSmallGift(fragment.hostActivity, bitmap);
	}
}
