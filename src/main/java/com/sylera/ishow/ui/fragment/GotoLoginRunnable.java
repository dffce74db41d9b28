/*
 * Queued by JsBridge so the fragment's login dialog is shown on the handler's thread.
 */
package com.sylera.ishow.ui.fragment;

class GotoLoginRunnable implements Runnable {
	final JsBridge jsBridge;

	GotoLoginRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	public void run() {
		this.jsBridge.fragment.showLoginDialog();
	}
}
