package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's image object; a(Bitmap) sets the image.
 */
public class ImageObject {
	Bitmap image;

	public void a(Bitmap bitmap) {
		image = bitmap;
	}
}
