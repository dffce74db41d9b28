/*
 * Performs a click on the main activity's snsTab. If the fragment current after that click is a
 * MoodListFragment, it also selects that fragment's user tab. Nothing happens when snsTab is null.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.ui.fragment.MoodListFragment;

class MainClickRunnable implements Runnable {

	final MainActivity activity;

	MainClickRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.snsTab!=null) {
            activity.snsTab.performClick();
            if (activity.currentFragment instanceof MoodListFragment) {
            	((MoodListFragment) activity.currentFragment).selectUserTab();
            }
        }
	}

}
