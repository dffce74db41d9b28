/*
 * Reacts only to the end of the animation it is attached to: the three layout buttons are disabled
 * and menuShown becomes true, while start and repeat do nothing.
 */
package com.sylera.ishow.ui;

import android.view.animation.Animation;

class WaterfallAnimationListener implements Animation.AnimationListener
{
    final WaterfallAlbumActivity activity;
    
    /*package*/ WaterfallAnimationListener(WaterfallAlbumActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
    
    }
    
    @Override
    public void onAnimationRepeat(Animation animation)
    {
    
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // 将三个按钮全部禁用
        activity.topLiveRoomLayout.setEnabled(false);
        activity.personWebLayout.setEnabled(false);
        activity.personAlbumLayout.setEnabled(false);
        // Set only once the animation ends, so while it runs menuShown still holds its earlier
        // value.
        activity.menuShown = true;
    }
}
