/*
 * Click listener that only dismisses the dialog it was built with; the sun card dialog's buy
 * button uses it.
 */
package chat;

import android.app.Dialog;
import android.view.View;

class BuyDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	BuyDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
