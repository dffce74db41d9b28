package com.easemob.util;

import android.content.Context;

/**
 * Stand-in for the EaseMob IM SDK's unit helper: dp and sp to pixels, rounded.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
