/*
 * Click listener on the home page's reward entry. The RecommendFragment it is built with supplies
 * the activity used for both the event log and starting GiftActivity.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.sylera.ishow.ui.GiftActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class RecommendRewardClickListener implements View.OnClickListener {
    RecommendRewardClickListener(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    final RecommendFragment owner;

    @Override
    public void onClick(View v) {
        // Logs the click, then opens GiftActivity with request code 7. Because the host activity
        // starts it, the result goes to the activity, not to this fragment.
        ScreenUtils.onEvent(owner.activity, ClickEvent.主界奖励);
        // The intent carries no extras; GiftActivity gets only its class.
        Intent intent = new Intent(owner.activity, GiftActivity.class);
        owner.activity.startActivityForResult(intent, 7);
    }
}
