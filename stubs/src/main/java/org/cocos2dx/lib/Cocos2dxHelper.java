package org.cocos2dx.lib;

import android.content.Context;

/**
 * Stand-in for the app's customised cocos2d-x helper: keeps the listener the engine reports to,
 * and passes it the end of a gift animation.
 */
public class Cocos2dxHelper {
	private static Cocos2dxHelperListener listener;

	public interface Cocos2dxHelperListener {
		void showDialog(String title, String message);

		void showEditTextDialog(String title, String message, int inputMode, int inputFlag, int returnType, int maxLength);

		void runOnGLThread(Runnable runnable);

		void giftPlayEnded();
	}

	public static void init(Context context, Cocos2dxHelperListener helperListener) {
		listener = helperListener;
	}

	static void giftPlayEnded() {
		if (listener != null) {
			listener.giftPlayEnded();
		}
	}
}
