package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.b.d_2;
import com.a.b.e_2;
import com.sylera.ishow.utils.BitmapUtils;

class CenterCropImageListener extends e_2 {
	final MineFragment fragment;

	CenterCropImageListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void a(String imageUri, ImageView view,
			Bitmap loadedImage, d_2 status) {
		// A null or recycled bitmap is skipped, and the view keeps its current image.
		if (loadedImage != null && !loadedImage.isRecycled()) {
			// Scale factor 1.0F. The scale type is set before the bitmap is applied.
			Bitmap scaled = BitmapUtils.scaleBitmap(loadedImage, 1.0F);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setImageBitmap(scaled);
		}

	}
}
