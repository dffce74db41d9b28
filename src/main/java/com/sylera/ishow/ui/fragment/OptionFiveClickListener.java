/*
 * Click listener that reports option 5 to the box fragment's host by calling selectOption(5) on
 * it.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

/**
 * 选择选项5
 *
 */
class OptionFiveClickListener implements View.OnClickListener {

    final RoomBoxFragment owner;

    OptionFiveClickListener(final RoomBoxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.selectOption(5);
    }
}
