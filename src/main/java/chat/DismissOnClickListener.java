/*
 * Click listener that dismisses the dialog passed to its constructor; the sun card dialog's cancel
 * button uses it.
 */
package chat;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
