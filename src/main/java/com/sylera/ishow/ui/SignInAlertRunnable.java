/*
 * Posted by the JavaScript bridge; on the handler it builds a dialog from the script's text and
 * hands it to the activity's showDialog.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.util.ScreenUtils;

class SignInAlertRunnable implements Runnable
{
	final SignInJsBridge bridge;

	private final String value;

	/* package */SignInAlertRunnable(SignInJsBridge bridge, final String value)
	{
		this.bridge = bridge;

		this.value = value;
	}

	@Override
	public void run()
	{
		bridge.activity.showDialog(ScreenUtils.createDialog(value));
	}
}
