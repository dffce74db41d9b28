package ui.activity;

import android.content.DialogInterface;

/**
 * The photo source list of the anchor application: 0 picks from the gallery, 1 takes a photo.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {

	final ApplyForAnchorTwoActivity activity;

	DialogClickListener(ApplyForAnchorTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.pickFromGallery();
		} else {
			activity.capturePhoto();
		}
	}
}
