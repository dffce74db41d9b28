/*
 * Builds a sun-card description from its four values and paints every run of digits in it with
 * R.color.red.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.sylera.ishow.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Texts with their numbers in colour.
 */
public class SpanUtils {

	/**
	 * The sun cards a car gives, e.g. "送3级阳光卡, 每10分钟1张, 最多5张", with every number in red.
	 */
	public static SpannableString highlightNumbers(Context context, String level, String time,
			String once, String max) {
		SpannableString text = new SpannableString(String.format("送%s级阳光卡, 每%s分钟%s张, 最多%s张",
				level, time, once, max));
		int color = context.getResources().getColor(R.color.red);
		// Matching runs of digits covers whatever the arguments hold, so "送3级阳光卡, 每10分钟1张, 最多5张"
		// gets four spans and the 10 is one span; the fixed template itself has no digits.
		Matcher matcher = Pattern.compile("\\d+").matcher(text);
		while (matcher.find()) {
			text.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}
}
