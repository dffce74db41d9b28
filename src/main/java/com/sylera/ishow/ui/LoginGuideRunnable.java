/*
 * Shows the private-photo page's login guide dialog, building it only once and keeping it in
 * activity.loginDialog so that later runs reuse it.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.view.GuideLoginDialog;

class LoginGuideRunnable implements Runnable {

	final PrivatePhotoActivity activity;
	private final String tip;
	private final boolean cancelable;

	LoginGuideRunnable(PrivatePhotoActivity activity, String tip, boolean cancelable) {
		this.activity = activity;
		this.tip = tip;
		this.cancelable = cancelable;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		// The dialog is built only on the first run, so tip and cancelable from later instances
		// have no effect: a second run with a new tip still shows the old one.
		if (activity.loginDialog == null) {
			activity.loginDialog = new GuideLoginDialog(activity, 1);
			activity.loginDialog.setTitleTip(tip);
			activity.loginDialog.setOnLoginListener(new LoginGuideListener(this));
			// With cancelable true, the dialog is made non-cancelable and every key goes to
			// BackKeyListener.
			if (cancelable) {
				activity.loginDialog.setOnKeyListener(new BackKeyListener(this));
				activity.loginDialog.setCanceledOnTouchOutside(false);
				activity.loginDialog.setCancelable(false);
			}
		}
		activity.loginDialog.show();
	}
}
