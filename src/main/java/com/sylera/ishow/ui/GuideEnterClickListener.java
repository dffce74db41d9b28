/*
 * Click handler set on the last guide page. It shows the progress bar, starts the activity's
 * preloader, opens MainActivity with isFromGuide set to false, and finishes the guide activity.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.view.View;

class GuideEnterClickListener implements android.view.View.OnClickListener {
    final GuidePagerAdapter parent;

    GuideEnterClickListener(GuidePagerAdapter guidepageradapter) {
        parent = guidepageradapter;
    }

    @Override
    public void onClick(View view) {
        parent.activity.progressBar.setVisibility(0);
        parent.activity.preloader.start();
        Intent intent = new Intent(parent.activity, MainActivity.class);
        intent.putExtra("isFromGuide", false);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
