/*
 * Receives the room image bitmap from the AQuery ajax request and starts its top-down reveal in
 * the fragment's print area. The bitmap is wrapped in a ClipDrawable that starts at level 0, which
 * draws nothing. It is then placed in printImage and passed to startProgressAnimation, which
 * raises the level until the whole image shows.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class RoomImageCallback extends AjaxCallback {
	final RoomImageAnimationListener parent;

	RoomImageCallback(RoomImageAnimationListener parent) {
		super();
		this.parent = parent;
	}

	public void onBitmapLoaded(String url, Bitmap result, AjaxStatus context) {
		this.parent.fragment.printLayout.setVisibility(View.VISIBLE);

		Drawable drawable = new BitmapDrawable(result);
		// TOP gravity with VERTICAL clipping keeps the upper part of the image. At level 2600 of
		// 10000, the top 26% of its height is drawn, so a rising level uncovers the image
		// downward.
		ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.TOP, ClipDrawable.VERTICAL);
		this.parent.fragment.printImage.setImageDrawable(clipDrawable);
		this.parent.fragment.startProgressAnimation(clipDrawable);
	}

	@Override
	public void callback(String url, Object result, AjaxStatus context) {
		// The cast matches the Bitmap.class type requested in RoomImageAnimationListener.
		onBitmapLoaded(url, (Bitmap) result, context);
	}
}
