/*
 * Dismisses the dialog it is attached to and does nothing else; the gift confirmation uses it as
 * its cancel button.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final VipShopFragment vipShopFragment;

	CancelDialogListener(final VipShopFragment vipShopFragment) {
		this.vipShopFragment = vipShopFragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
