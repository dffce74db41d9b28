/*
 * Image-load callback for MineFragment. A loaded bitmap that is not recycled is passed through
 * BitmapUtil2.scaleBitmap at factor 1.0 and shown center-cropped. A null or recycled bitmap leaves
 * the view unchanged.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.sylera.ishow.util.BitmapUtil2;

class CenterCropImageListener extends BitmapAjaxCallback {
	final MineFragment fragment;

	CenterCropImageListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void callback(String imageUri, ImageView view,
			Bitmap loadedImage, AjaxStatus status) {
		if (loadedImage != null && !loadedImage.isRecycled()) {
			Bitmap scaled = BitmapUtil2.scaleBitmap(loadedImage, 1.0F);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setImageBitmap(scaled);
		}

	}
}
