/*
 * AQuery callback used by loadGiftIcon: once the gift icon loads, the bitmap is passed to
 * drawLargeGift with the fragment's host activity.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

class GiftIconLoadListener extends com.androidquery.callback.BitmapAjaxCallback {
	final GiftAnimFragment fragment;

	GiftIconLoadListener(GiftAnimFragment giftanimfragment) {
		super();
		fragment = giftanimfragment;
	}

	@Override
	public void callback(String s, ImageView imageview, Bitmap bitmap,
			com.androidquery.callback.AjaxStatus loadinfo) {
		fragment.drawLargeGift(fragment.hostActivity, bitmap);
	}
}
