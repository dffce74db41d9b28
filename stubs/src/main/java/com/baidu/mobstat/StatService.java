package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu Mobstat analytics (a vendor SDK no registry serves): nothing is recorded or
 * sent.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
