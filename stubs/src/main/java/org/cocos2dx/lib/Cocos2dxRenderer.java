package org.cocos2dx.lib;

import android.content.Context;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the app's customised cocos2d-x renderer, whose native library signs requests and
 * plays gift animations. No native code is here: the signing value carries no secret, only the
 * package name and the seed, and a gift's animation, having no scene to draw, ends as soon as its
 * surface is created (or it is stopped), which the helper's listener hears.
 */
public class Cocos2dxRenderer {
	private String giftPath;

	public static String nativePlayMe(Context context, int seed) {
		return context.getPackageName() + "-" + seed;
	}

	public void setGiftParam(int animType, int num, String resPath) {
		giftPath = resPath;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		stop();
	}

	void stop() {
		if (giftPath != null) {
			giftPath = null;
			Cocos2dxHelper.giftPlayEnded();
		}
	}
}
