/*
 * Holds one URL from construction and loads it into the sign-in activity's mWebView each time it
 * runs.
 */
package com.sylera.ishow.ui;

class SignInLoadUrlRunnable implements Runnable
{
	final SignInActivity activity;

	private final String url;
	
	/*package*/ SignInLoadUrlRunnable(final SignInActivity activity, final String url)
	{
		this.activity = activity;
		
		this.url = url;
	}
	
	@Override
	public void run()
	{
		activity.mWebView.loadUrl(url);
	}
}
