/*
 * Gives the icon and the text for a grade; both the icon lookup and the icon array come from
 * MiscUtils.
 */
package com.sylera.ishow.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Icons and text of an anchor's grades: the anchor grade (grade_in) by level band, the wealth
 * grade (grade_out) by its number.
 */
public class GradeUtils {

	/**
	 * Wealth grade icons; index 0 holds -1, grades 1 to 33 index directly.
	 */
	public static final int[] outGradeIcons = MiscUtils.gradeIcons;

	public static int getGradeIconRes(int grade) {
		return MiscUtils.getAnchorLevelIcon(grade);
	}

	public static String getGradeText(int grade) {
		return String.valueOf(grade);
	}

	/**
	 * A copy of drawable with its own state, so its bounds can be set apart from the original.
	 */
	public static Drawable convertDrawable(Resources res, Drawable drawable) {
		// mutate gives the new drawable its own state, so setting its bounds or alpha leaves the
		// original untouched, along with any other drawable made from the same resource.
		return drawable.getConstantState().newDrawable(res).mutate();
	}
}
