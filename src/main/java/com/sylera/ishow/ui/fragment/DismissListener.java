/*
 * Dialog button handler that closes the dialog it belongs to and does nothing else.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final VipShopFragment owner;

    DismissListener(VipShopFragment livefragment) {
        super();
        owner = livefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
