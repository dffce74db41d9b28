/*
 * Confirms a pending friend action from a dialog: mode 2 sends key and value to requestFriendAdd,
 * any other mode sends them to sendFriendGift, and the dialog closes afterwards either way.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final VipShopFragment owner;

    private final String key;
    private final int mode;
    private final String value;

    DialogConfirmListener(VipShopFragment livefragment, int i, String s, String s1) {
        super();
        owner = livefragment;
        mode = i;
        key = s;
        value = s1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (mode == 2) {
            owner.requestFriendAdd(key, value);
        } else {
            owner.sendFriendGift(key, value);
        }
        dialoginterface.dismiss();
    }
}
