/*
 * Applies, on the thread whose looper it was created on, the reveal steps that ProgressTask
 * requests from its Timer thread. Each step raises the clip level by 1300, and the finish message
 * shows the print background image.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
	final ShakeFragment fragment;
	private final ClipDrawable drawable;

	ProgressHandler(ShakeFragment fragment, ClipDrawable drawable) {
		this.fragment = fragment;
		this.drawable = drawable;
	}

	@Override
	public void handleMessage(Message msg) {
		// 4659: reveal one more step of the image, 4660: reveal finished
		if (msg.what == 4659) {
			// From 0 the level goes 1300, 2600 and so on, so eight steps pass 10000 (8 × 1300 =
			// 10400), the value at which ProgressTask stops.
			drawable.setLevel(drawable.getLevel() + 1300);
		} else if (msg.what == 4660) {
			fragment.printImageBg.setVisibility(View.VISIBLE);
		}
	}
}
