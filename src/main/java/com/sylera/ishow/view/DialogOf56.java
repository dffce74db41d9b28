/*
 * Shows a prompt in the iPone_dialogbg style, built from the dialog_room layout with a title, a
 * message and two buttons. Callers set the button labels, visibility and click listeners. A tap
 * outside the window does not cancel it, and its width is derived from the screen width. A Handler
 * can be stored and read back by callers.
 */
package com.sylera.ishow.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.ScreenUtils;

public class DialogOf56 extends Dialog {

	private final Context context;
	private Handler mHandler;
	public Button positiveButton;
	public Button negativeButton;
	@SuppressWarnings("unused")
	private AlertDialog alertDialog;
	private TextView title;
	private TextView tipsTv;
	@SuppressWarnings("unused")
	private EditText editText;

	public DialogOf56(Context context) {
		super(context, R.style.iPone_dialogbg);
		this.context = context;
		// A tap outside does not close it; the back key is not affected by this call.
		setCanceledOnTouchOutside(false);
		View localView = LayoutInflater.from(context).inflate(
				R.layout.dialog_room, null);
		title = (TextView) localView.findViewById(R.id.title);
		tipsTv = (TextView) localView.findViewById(R.id.tips_tv);
		positiveButton = (Button) localView.findViewById(R.id.user_ok_btn);
		negativeButton = (Button) localView.findViewById(R.id.user_cancle_btn);
		setContentView(localView);
		// The window width becomes 90 % of the screen width, truncated: a 1080-px screen gives
		// 972.
		int w = ScreenUtils.getScreenWidth(context);
		android.view.WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.width = (int) (w * 0.9);
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setMessage(String msg) {
		tipsTv.setText(msg);
	}

	public void setNegButtonText(String text) {
		negativeButton.setText(text);
	}

	/**
	 * Despite the name, true shows the negative button and false removes it from the layout.
	 */
	public void setNegativeGone(boolean flag) {
		if (flag) {
			negativeButton.setVisibility(View.VISIBLE);
		} else {
			negativeButton.setVisibility(View.GONE);
		}
	}

	public void setOnNegativeListener(View.OnClickListener listene) {
		negativeButton.setOnClickListener(listene);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	public void setPostButtonText(String text) {
		positiveButton.setText(text);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setmHandler(Handler handler) {
		this.mHandler = handler;
	}

	public interface DialogListenner {
		public void getNewName(String name);
	}
}
