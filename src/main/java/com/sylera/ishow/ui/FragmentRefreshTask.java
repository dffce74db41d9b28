/*
 * A task that refreshes the shop fragment's tabs, but only while that fragment exists and is
 * added.
 */
package com.sylera.ishow.ui;

class FragmentRefreshTask implements Runnable {
    final LiveRoomActivity activity;

    FragmentRefreshTask(LiveRoomActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public void run() {
        // A fragment not yet added, or already removed, is skipped.
        if(activity.shopFragment != null && activity.shopFragment.isAdded()) {
            activity.shopFragment.refreshShopTabs();
        }
    }
}
