/*
 * Converts between dp, sp and pixels. The four dp names all call MiscUtils.dpToPx, and the three
 * sp names all end in px2sp.
 */
package com.sylera.ishow.util;

import android.content.Context;

/**
 * Conversions between dp, sp and pixels for the screen's density, rounded to the nearest pixel
 * or sp.
 */
public class DensityUtils {

	public static int dip2px(Context context, float dp) {
		return MiscUtils.dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return MiscUtils.dpToPx(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return MiscUtils.dpToPx(context, dp);
	}

	public static int toPixels(Context context, float dp) {
		return MiscUtils.dpToPx(context, dp);
	}

	public static int px2sp(float px, Context context) {
		// scaledDensity includes the user's font size setting, so the same pixels give fewer sp
		// when large text is on.
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the cast rounds positive values to the nearest sp: 40 px at a
		// scaledDensity of 3.0 is 13.33, which gives 13.
		return (int) (px / scale + 0.5f);
	}

	public static int pxToSp(float px, Context context) {
		return px2sp(px, context);
	}

	public static int pxToSp(Context context, float px) {
		return px2sp(px, context);
	}
}
