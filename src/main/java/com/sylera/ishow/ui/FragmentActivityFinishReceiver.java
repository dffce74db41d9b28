/*
 * Same behaviour as BaseActivityFinishReceiver; only the constructor narrows the accepted activity
 * to BaseFragmentActivity.
 */
package com.sylera.ishow.ui;

/**
 * Closes a BaseFragmentActivity on the "finish" broadcast that logging out sends.
 */
class FragmentActivityFinishReceiver extends BaseActivityFinishReceiver {

	FragmentActivityFinishReceiver(BaseFragmentActivity activity) {
		super(activity);
	}
}
