/*
 * Builds a plain dialog in code. AlertBuilder collects the message, the back-key setting, the
 * cancel-button flag and the sure button's text and callback. create() then lays out the message
 * above a centered row of buttons. The builder keeps only settings, so each create() call yields a
 * new dialog. The sure button's listener captures that dialog, so a callback can decide whether to
 * dismiss it.
 */
package ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The live room's alert: a message, a sure button and, if asked for, a cancel button that closes
 * it. Built with AlertBuilder; the sure button's OnAlertDialogClick decides whether the dialog
 * closes.
 */
public class AlertCommonDialog extends Dialog {

	/**
	 * Receives the clicked view and the dialog itself; when a callback is set, the dialog stays
	 * open unless the callback dismisses it.
	 */
	public interface OnAlertDialogClick {
		void onClick(View view, Dialog dialog);
	}

	AlertCommonDialog(Context context) {
		super(context);
	}

	public static class AlertBuilder {
		private final Context context;
		/**
		 * Defaults to true, so a builder that never calls setCanBack gives a dialog the back key
		 * can close.
		 */
		private boolean canBack = true;
		private String msg;
		private boolean hasCancleBtn;
		private String sureText;
		private OnAlertDialogClick sureClick;

		public AlertBuilder(Context context) {
			this.context = context;
		}

		/** Whether the back key closes the dialog. */
		public AlertBuilder setCanBack(boolean canBack) {
			this.canBack = canBack;
			return this;
		}

		public AlertBuilder setMsg(String msg) {
			this.msg = msg;
			return this;
		}

		public AlertBuilder setHasCancleBtn(boolean hasCancleBtn) {
			this.hasCancleBtn = hasCancleBtn;
			return this;
		}

		/**
		 * A null click is allowed: the sure button then only dismisses the dialog.
		 */
		public AlertBuilder sure(String text, OnAlertDialogClick click) {
			sureText = text;
			sureClick = click;
			return this;
		}

		public AlertCommonDialog create() {
			final AlertCommonDialog dialog = new AlertCommonDialog(context);
			dialog.setCancelable(canBack);
			// Set to false whatever canBack is, so a touch outside never closes the dialog; only
			// the back key (when allowed) or a button can.
			dialog.setCanceledOnTouchOutside(false);
			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setPadding(40, 40, 40, 20);
			TextView msgView = new TextView(context);
			msgView.setText(msg);
			msgView.setGravity(Gravity.CENTER);
			content.addView(msgView);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.CENTER);
			// The cancel button is added before the sure button, so it sits to the left of it in
			// the row.
			if (hasCancleBtn) {
				Button cancel = new Button(context);
				cancel.setText("取消");
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				buttons.addView(cancel);
			}
			Button sure = new Button(context);
			sure.setText(sureText);
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// sureClick is read from the builder when the button is tapped, not when
					// create() ran, so calling sure() again after create() changes what an
					// existing dialog's button does.
					if (sureClick != null) {
						sureClick.onClick(v, dialog);
					} else {
						dialog.dismiss();
					}
				}
			});
			buttons.addView(sure);
			content.addView(buttons);
			dialog.setContentView(content);
			return dialog;
		}
	}
}
