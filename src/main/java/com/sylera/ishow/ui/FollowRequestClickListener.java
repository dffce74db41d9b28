/*
 * Handles a tap to grab lucky money: guests are sent to login, and logged-in users get a loot
 * request whose result FollowResponseCallback handles.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.request.LuckyMoneyApi;

/*抢红包*/
class FollowRequestClickListener implements View.OnClickListener {
    final LiveRoomActivity activity;

    FollowRequestClickListener(LiveRoomActivity liveroomactivity) {
        super();
        activity = liveroomactivity;
    }

    @Override
    public void onClick(View view) {
        // A guest returns here, and the view stays clickable.
        if (!activity.isLoggedIn()) {
            activity.showLogin();
            return;
        }
        // Disabling and selecting the view before the request blocks repeat taps while it runs.
        activity.getLuckyMoneyView.setClickable(false);
        activity.getLuckyMoneyView.setSelected(true);
        // The API object is created on first use and reused.
        if (activity.roomInfoRequest == null)
            activity.roomInfoRequest = new LuckyMoneyApi();
        activity.roomInfoRequest.lootLuckyMoney(String
                .valueOf(activity.anchorId), activity.luckyMoneyModel,
                new FollowResponseCallback(this));
    }
}
