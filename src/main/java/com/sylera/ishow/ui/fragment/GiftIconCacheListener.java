/*
 * AQuery callback used by loadGiftIconAnimated: once the gift icon loads, the bitmap is drawn
 * through drawSmallGift at the stored positions.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

class GiftIconCacheListener extends com.androidquery.callback.BitmapAjaxCallback {
	final GiftAnimFragment fragment;

	GiftIconCacheListener(GiftAnimFragment giftanimfragment) {
		super();
		fragment = giftanimfragment;
	}

	@Override
	public void callback(String s, ImageView imageview, Bitmap bitmap,
			com.androidquery.callback.AjaxStatus loadinfo) {
		fragment.drawSmallGift(fragment.hostActivity, bitmap);
	}
}
