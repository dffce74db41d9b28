/*
 * A Switch with nothing added; the two-argument constructor is the one layout inflation calls, so
 * it can be declared in XML.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the settings screen; checked means on.
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
