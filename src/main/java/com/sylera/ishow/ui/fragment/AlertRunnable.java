/*
 * Carries a message from the page's script and, when run, passes it through ScreenUtils.convert
 * into the sign-in fragment's doSign.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.util.ScreenUtils;

class AlertRunnable implements Runnable {
	final JsBridge jsBridge;
	private final String message;

	AlertRunnable(JsBridge jsBridge, String message) {
		this.jsBridge = jsBridge;
		this.message = message;
	}

	public void run() {
		this.jsBridge.fragment.doSign(ScreenUtils.convert(this.message));
	}
}
