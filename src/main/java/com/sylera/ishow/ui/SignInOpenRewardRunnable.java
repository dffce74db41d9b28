/*
 * Posted by the bridge's gotoReward; when run, it starts LotteryWebActivity from the activity's
 * mContext with no extras.
 */
package com.sylera.ishow.ui;

import android.content.Intent;

class SignInOpenRewardRunnable implements Runnable
{
	final SignInJsBridge bridge;

	/* package */SignInOpenRewardRunnable(SignInJsBridge bridge)
	{
		this.bridge = bridge;
	}

	@Override
	public void run()
	{
		final Intent intent = new Intent(bridge.activity.mContext, LotteryWebActivity.class);
		bridge.activity.startActivity(intent);
	}
}
