package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Stand-in for the EaseMob demo's smiley helper. The app ships none of the demo's smiley images,
 * so the text stays as it is, as a Spannable.
 */
public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return new SpannableString(text);
	}
}
