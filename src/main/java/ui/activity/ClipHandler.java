/*
 * Handler of the crop screen: on message 2, which the touch listener sends on the first touch, the
 * image switches to MATRIX scaling.
 */
package ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ClipHandler extends Handler {

	final ClipImageActivity activity;

	ClipHandler(ClipImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// What 2 lets the image follow the touch matrix.
		if (msg.what == 2) {
			activity.clipImageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
	}
}
