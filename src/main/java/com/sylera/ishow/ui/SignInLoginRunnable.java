/*
 * Posted by the JavaScript bridge, it shows the sign-in activity's login dialog when run.
 */
package com.sylera.ishow.ui;

class SignInLoginRunnable implements Runnable
{
	final SignInJsBridge bridge;

	/* package */SignInLoginRunnable(SignInJsBridge bridge)
	{
		this.bridge = bridge;
	}

	@Override
	public void run()
	{
		bridge.activity.showLoginDialog();
	}
}
