// Stand-in for the pay SDK's internals: its toast, shown with the SDK's application context.
package com.talrinor.wepay.widget;

import android.widget.Toast;

import com.talrinor.core.app.BaseApplication;

public final class MessageToast {
	private MessageToast() {
	}

	public static Toast makeText(String text) {
		return Toast.makeText(BaseApplication.sAppContext, text, Toast.LENGTH_SHORT);
	}
}
