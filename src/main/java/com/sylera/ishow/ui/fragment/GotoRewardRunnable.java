/*
 * Queued by JsBridge's gotoReward; when run it opens LotteryWebActivity, built from the fragment's
 * context and started through the fragment.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;

import com.sylera.ishow.ui.LotteryWebActivity;

class GotoRewardRunnable implements Runnable {
	final JsBridge jsBridge;

	GotoRewardRunnable(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	public void run() {
		Intent intent = new Intent(this.jsBridge.fragment.context, LotteryWebActivity.class);
		this.jsBridge.fragment.startActivity(intent);
	}
}
