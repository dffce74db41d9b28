/*
 * Rename dialog with an edit field and OK and cancel buttons. The constructor builds and
 * immediately shows a separate AlertDialog with the dialog_custom layout, so creating an instance
 * puts it on screen. Every view lives in that AlertDialog's window, and dismiss is redirected to
 * it. Callers read the input through getEditText and attach button actions with the two listener
 * setters.
 */
package com.sylera.ishow.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;

public class CustomDialog extends Dialog {

	private Context mContext;

	private AlertDialog alertDialog;

	private TextView title;


	private EditText editText;

	public Button positiveButton;

	public Button negativeButton;
	private Handler mHandler;

	public interface DialogListenner {

		void getNewName(String newName);

	}
	
	public CustomDialog(Context context) {
		super(context, R.style.iPone_dialogbg);
		
		mContext = context;
		alertDialog = new AlertDialog.Builder(context).create();
		// show comes first because AlertDialog installs its own content when shown, which would
		// replace a layout set on its window earlier.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_custom);

		title = (TextView) window.findViewById(R.id.title);

		editText = (EditText) window.findViewById(R.id.user_newname_et);
		
		positiveButton = (Button) window.findViewById(R.id.user_ok_btn);
		negativeButton = (Button) window.findViewById(R.id.user_cancle_btn);

		// 允许弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}


	@Override
	public void dismiss() {
		alertDialog.dismiss();
	}

	public EditText getEditText() {
		return editText;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}
	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}

	public Handler getmHandler() {
		return mHandler;
	}


	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
}
