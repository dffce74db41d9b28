/*
 * On dismiss, sets the static GuideLoginDialog.mGuideLoginDialog to null, whichever instance it
 * holds at that time.
 */
package com.sylera.ishow.view;

import android.content.DialogInterface;

class GuideDismissListener implements DialogInterface.OnDismissListener {

	final GuideLoginDialog dialog;
	
	GuideDismissListener(GuideLoginDialog guideLoginDialog) {
		dialog = guideLoginDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		GuideLoginDialog.mGuideLoginDialog = null;
	}
}
