/*
 * When run, it asks the share activity's shareManager to perform its share.
 */
package com.sylera.ishow.ui;

class WBShareRunnable implements Runnable
{
	final WBShareActivity activity;

	/* package */WBShareRunnable(final WBShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.shareManager.share();
	}
}
