/*
 * String helpers: masking of the application's word list in text, a case-insensitive regex
 * replace, and null/blank checks.
 */
package com.sylera.ishow.util;

import android.text.TextUtils;

import com.sylera.ishow.app.WoleApplication;

import java.util.regex.Pattern;

public class StringUtils {
	
	public static String filterBannedWords(String str) {
		if (!TextUtils.isEmpty(str)) {
			// The word list comes from the application instance; when it is null or empty the text
			// is returned unchanged.
			String[] badwords = WoleApplication.getInstance().getPhotoUrls();
			if (badwords != null && badwords.length != 0) {
				String lowerCase = str.toLowerCase();
				for (String word : badwords) {
					if (lowerCase.contains(word.toLowerCase())) {
						// Each word is quoted so its characters match literally, and the
						// case-insensitive replace masks every occurrence with "***".
						str = replaceByRegex(str, Pattern.quote(word), "***");
					}
				}
			}
		}
		return str;
	}
	
	public static String replaceByRegex(String str, String replace, String replacement) {
		return Pattern.compile(replace, Pattern.CASE_INSENSITIVE).matcher(str).replaceAll(replacement);
	}
	
	public static boolean isBlank(String str) {
		return (str == null || str.trim().length() == 0);
	}
	
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
	
}
