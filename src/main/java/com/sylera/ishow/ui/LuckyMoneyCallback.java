/*
 * Handles the lucky-money config request: shows the loading bar, then opens the lucky-money
 * fragment on success or shows a toast on failure.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.LuckyMoneyConfig;
import com.sylera.ishow.callback.RequestCallback2;
import com.sylera.ishow.ui.fragment.LuckyMoneyFragment;
import com.sylera.ishow.util.ToastUtils;

class LuckyMoneyCallback implements RequestCallback2 {
    final LiveRoomActivity activity;

    LuckyMoneyCallback(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onStart() {
        // Each outcome below hides the bar again.
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Object obj) {
        activity.loadingBar.setVisibility(View.GONE);
        // obj must be a LuckyMoneyConfig, or the cast throws.
        LuckyMoneyConfig luckymoneyconfig = (LuckyMoneyConfig)obj;
        // The fragment is added into the main video layout, built with the anchor id as a string,
        // and slides in and out from the right.
        activity.addFragment(
                R.id.rl_video_show_main,
                new LuckyMoneyFragment(String
                        .valueOf(activity.anchorId), luckymoneyconfig),
                R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onFailure(int i, String s) {
        // The failure code is ignored; only the message is shown.
        activity.loadingBar.setVisibility(View.GONE);
        ToastUtils.showToast(activity, s);
    }
}
