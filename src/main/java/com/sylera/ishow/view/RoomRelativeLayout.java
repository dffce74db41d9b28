/*
 * By returning true from onTouchEvent, the layout takes every touch that reaches it and that no
 * child has handled, so its parents never receive that touch.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 消费所有触摸事件的RelativeLayout
 */
public class RoomRelativeLayout extends RelativeLayout {
	public RoomRelativeLayout(Context context) {
		super(context);
	}

	public RoomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Children still get each event first through normal dispatch.
		return true;
	}

}
