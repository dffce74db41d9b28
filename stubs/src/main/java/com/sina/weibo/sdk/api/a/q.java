package com.sina.weibo.sdk.api.a;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's factory (obfuscated name): a(context, appKey) makes the API handle.
 */
public class q {

	public static i_2 a(Context context, String appKey) {
		// appKey is ignored here.
		return new i_2(context);
	}
}
