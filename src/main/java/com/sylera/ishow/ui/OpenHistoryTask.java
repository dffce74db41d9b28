/*
 * A task that opens the lucky-history screen from the lottery activity.
 */
package com.sylera.ishow.ui;

import android.content.Intent;

class OpenHistoryTask implements Runnable {
    final LotteryJsBridge parent;

    OpenHistoryTask(LotteryJsBridge lotteryjsbridge) {
        super();
        parent = lotteryjsbridge;
    }

    @Override
    public void run() {
        // mActivity serves as the intent's context, while the lottery activity starts it.
        Intent i = new Intent(parent.activity.mActivity,
                LuckyHistoryActivity.class);
        parent.activity.startActivity(i);
    }
}
