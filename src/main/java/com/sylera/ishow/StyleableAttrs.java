/*
 * Hand-kept styleable index arrays: a view reads attribute i of its TypedArray at the same
 * position as the id here, so reordering an array shifts every index its view reads.
 */
package com.sylera.ishow;

/**
 * Attribute arrays of the project's custom views, read by index with obtainStyledAttributes.
 * The ids must stay in ascending order (res/values/public.xml fixes them).
 */
public final class StyleableAttrs {

	/** 0 name, 1 right text shown, 2 red point shown, 3 mid text shown, 4 icon shown, 5 icon, 6 arrow shown. */
	public static final int[] MineFunctionItemView = { R.attr.funcName, R.attr.showRightText,
			R.attr.showRedPoint, R.attr.showMidText, R.attr.showIcon, R.attr.funcIcon,
			R.attr.showRightArrow };

	/** 0 height of the blank below the tabs. */
	public static final int[] LiveRoomTabView = { R.attr.bottomBlank };

	private StyleableAttrs() {
	}
}
