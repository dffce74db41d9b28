/*
 * A lazy singleton holding one SharedPreferences handle. Later calls to getInstance or get ignore
 * the context they pass. Writes go through apply, so they show at once in memory and reach disk
 * later.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings of the settings screen (notices, the anchor-online notice, the blocked words), in
 * their own preferences file: "ShowNotice" is a flag here, while the "ishow" file keeps an int
 * under that name.
 */
public class AppPrefs {

	private static final String PREFS_NAME = "app_prefs";

	private static AppPrefs instance;

	private final SharedPreferences prefs;

	private AppPrefs(Context context) {
		// The application context is taken so that the static instance does not keep the first
		// caller's activity alive.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized AppPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new AppPrefs(context);
		}
		return instance;
	}

	public static AppPrefs get(Context context) {
		return getInstance(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
