package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Called when the icon finishes loading. Draws the large-gift layout, which needs positions
 * already filled.
 */
class GiftIconLoadListener extends com.a.b.e_2 {
	final GiftAnimFragment fragment;

	GiftIconLoadListener(GiftAnimFragment giftanimfragment) {
		super();
		fragment = giftanimfragment;
	}

	@Override
	public void a(String s, ImageView imageview, Bitmap bitmap,
			com.a.b.d_2 loadinfo) {
		fragment.drawLargeGift(fragment.hostActivity, bitmap);
	}
}
