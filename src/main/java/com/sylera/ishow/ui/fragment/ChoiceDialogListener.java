/*
 * Maps the chosen dialog item to a photo source: index 0 picks from the gallery and index 1 takes
 * a photo. Any other index does nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class ChoiceDialogListener implements
		DialogInterface.OnClickListener {
	final MineFragment fragment;

	ChoiceDialogListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.fragment.pickFromGallery();
			break;
		case 1:
			this.fragment.takePhoto();
			break;
		}

	}
}
