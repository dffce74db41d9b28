// Stand-in for the pay SDK's internals: its loading dialog, here a plain spinner with a message.
package com.talrinor.wepay.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

public class LoadingDialog extends ProgressDialog {
	View flipContainer;

	public LoadingDialog(Context context) {
		super(context);
		setIndeterminate(true);
	}

	/** The view the SDK flips while loading; the stand-in keeps it but shows only the spinner. */
	public void setFlipContainer(View container) {
		flipContainer = container;
	}
}
