/*
 * Thin static wrappers over one private SharedPreferences file, keyed by the caller's strings;
 * every call looks the file up again through the context.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings of the anchor application screens (guild, name, ID card, photos...), kept per key in
 * their own preferences file until the application is sent.
 */
public class PrefsUtils {

	private static final String PREFS_NAME = "apply_anchor";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	/**
	 * An unknown key reads as an empty string, not null.
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static String getStringOrDefault(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// apply updates the in-memory values at once and writes the file in the background, so a
		// read right after this sees the new value.
		prefs(context).edit().putString(key, value).apply();
	}
}
