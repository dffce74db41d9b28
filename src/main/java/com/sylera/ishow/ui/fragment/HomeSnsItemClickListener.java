/*
 * Handles a tap on a row of the owning fragment's SNS photo list by playing the scale animation on
 * the tapped view, then attaching an AnimationEndListener that is given this listener and the
 * HomePageSnsBean for that row.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.HomePageSnsBean;

class HomeSnsItemClickListener implements AdapterView.OnItemClickListener{
    final AnchorHomePageFragment owner;
    
    HomeSnsItemClickListener(AnchorHomePageFragment fragment)
    {
        owner = fragment;
    }
        
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        Animation animation = AnimationUtils.loadAnimation(owner.activity, R.anim.scale);
        parent.postInvalidate();
        v.startAnimation(animation);
        // The bean is looked up by the tapped position in owner.snsPhotos, so that list is
        // expected to be in the same order as the adapter's rows.
        HomePageSnsBean sns = (HomePageSnsBean)owner.snsPhotos.get(position);
        animation.setAnimationListener(new AnimationEndListener(HomeSnsItemClickListener.this, sns));
    }
}
