package org.cocos2dx.lib;

import android.content.Context;

/**
 * Stand-in for the app's customised cocos2d-x renderer, whose native library signs requests. No
 * native code is here: the signing value carries no secret, only the package name and the seed.
 */
public class Cocos2dxRenderer {

	public static String nativePlayMe(Context context, int seed) {
		return context.getPackageName() + "-" + seed;
	}
}
