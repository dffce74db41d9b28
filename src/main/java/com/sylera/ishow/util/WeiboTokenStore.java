/*
 * Saves the Weibo token with its absolute expiry time in the "weibo_token" preferences and hands
 * both back together through readToken.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.a_2;

/**
 * Keeps the Weibo sign-in token and the time it expires (in milliseconds) in their own preferences
 * file, so a later Weibo share can use it.
 */
public class WeiboTokenStore {

	private static final String PREFS_NAME = "weibo_token";

	public static void writeToken(Context context, String token, long expiresAt) {
		// apply writes in the background, but the values can be read at once through the same
		// preferences.
		getPrefs(context).edit().putString("access_token", token)
				.putLong("expires_at", expiresAt).apply();
	}

	/**
	 * Null when no token was stored; a stored one may have expired (a_2.a() tells).
	 */
	public static a_2 readToken(Context context) {
		SharedPreferences prefs = getPrefs(context);
		String token = prefs.getString("access_token", null);
		if (token == null) {
			return null;
		}
		// A token saved without expires_at reads with an expiry of 0.
		return new a_2(token, prefs.getLong("expires_at", 0));
	}

	private static SharedPreferences getPrefs(Context context) {
		// The application context gives every caller, activity or not, the same file.
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}
}
