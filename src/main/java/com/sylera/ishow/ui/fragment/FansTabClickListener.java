/*
 * Switches RoomFansFragment to the fans ranking. It selects the fans tab, hides the anchor list,
 * shows the fans list, marks it as current and reloads its rank for the stored roomId.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class FansTabClickListener
    implements android.view.View.OnClickListener
{

    final RoomFansFragment owner;

    FansTabClickListener(RoomFansFragment roomfansfragment)
    {
        owner = roomfansfragment;
    }

    @Override
    public void onClick(View view)
    {
        owner.anchorTab.setSelected(false);
        owner.fansTab.setSelected(true);
        owner.hideFragment(owner.anchorFragment);
        owner.showFragment(owner.fansFragment);
        owner.currentFragment = owner.fansFragment;
        owner.fansFragment.loadRank(owner.roomId);
    }
}
