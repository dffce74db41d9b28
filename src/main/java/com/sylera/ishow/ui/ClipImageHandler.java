/*
 * Message handler for the crop screen. Message 1 hides the progress bar. Message 2 switches the
 * crop image view to matrix scaling so that touch gestures can move and zoom it.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.sylera.ishow.R;

class ClipImageHandler extends Handler {
	final ClipImageActivitiy activity;

	ClipImageHandler(ClipImageActivitiy activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				activity.findViewById(R.id.bar).setVisibility(View.GONE);
				break;
			case 2:
				// 支持矩阵变换
				activity.clipImageView.setScaleType(ImageView.ScaleType.MATRIX);
				break;
		}
	}
}
