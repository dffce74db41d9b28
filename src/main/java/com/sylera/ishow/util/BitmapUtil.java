/*
 * Shrinks a bitmap by encoding it to PNG in memory, then decoding those bytes again with a sample
 * size derived from the requested width and height.
 */
package com.sylera.ishow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/**
	 * 缩放Bitmap
	 * 
	 * @param bitMap
	 * @param reqWidth
	 *            最小宽度
	 * @param reqHeight
	 *            最小高度
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap bitMap, int reqWidth, int reqHeight) {
		ByteArrayOutputStream byos = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.PNG, 100, byos);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(byos.toByteArray(), 0,
				byos.toByteArray().length, options);
		int w = options.outWidth;
		int h = options.outHeight;
		// Ratios are rounded up. For example, a 1000x600 bitmap with a 300x300 request gives width
		// 4 and height 2, so the larger value, 4, becomes the sample size.
		int width = (int) Math.ceil(w / (float) reqWidth);
		int height = (int) Math.ceil(h / (float) reqHeight);

		// When both ratios are 1 or less, the sample size keeps its default and the image decodes
		// at full size.
		if (width > 1 || height > 1) {
			if (width > height) {
				options.inSampleSize = width;

			} else {
				options.inSampleSize = height;

			}
		}

		options.inJustDecodeBounds = false;
		bitMap = BitmapFactory.decodeByteArray(byos.toByteArray(), 0,
				byos.toByteArray().length, options);
		return bitMap;
	}
}
