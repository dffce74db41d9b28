/*
 * Switches RoomFansFragment to the anchor ranking. It selects the anchor tab, hides the fans list,
 * shows the anchor list, marks it as current and reloads its rank for the stored roomId.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class AnchorTabClickListener
    implements android.view.View.OnClickListener
{

    final RoomFansFragment owner;

    AnchorTabClickListener(RoomFansFragment roomfansfragment)
    {
        owner = roomfansfragment;
    }

    @Override
    public void onClick(View view)
    {
        owner.anchorTab.setSelected(true);
        owner.fansTab.setSelected(false);
        owner.hideFragment(owner.fansFragment);
        owner.showFragment(owner.anchorFragment);
        owner.currentFragment = owner.anchorFragment;
        owner.anchorFragment.loadRank(owner.roomId);
    }
}
