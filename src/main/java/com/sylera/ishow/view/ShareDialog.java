/*
 * Shows a full-width share dialog anchored to the bottom of the screen with four tappable rows.
 * Tapping a row passes that row's index (0 to 3) to the DialogInterface.OnClickListener given to
 * the constructor, then closes the dialog. The constructor sizes the window, sets the content,
 * then calls iniView before iniEvent, because iniEvent attaches handlers to the row fields that
 * iniView fills in.
 */
package com.sylera.ishow.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sylera.ishow.R;

public class ShareDialog extends Dialog {

	LinearLayout mQQZoneShare;
	LinearLayout mQQShare;
	LinearLayout mWeChatTimeline;
	LinearLayout mWeChatFriends;

	/**
	 * Kept for reference only: the row handlers use the listener passed straight into iniEvent.
	 */
	DialogInterface.OnClickListener onclick;

	public ShareDialog(Context context, DialogInterface.OnClickListener onclick) {
		super(context, R.style.dialog_translucent);

		this.onclick = onclick;

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_share,
				null);
		// A tap on the root view outside the rows closes the dialog; taps on a row are handled by
		// that row's own listener.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setView(context);
		setContentView(view);

		iniView(view);
		iniEvent(view, onclick);
	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException. Returns the default
	 * display's width in pixels.
	 */
	private int getPhoneWidth(Context context) {
		int width = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		return width;
	}

	/**
	 * Maps the rows to indices: Qzone row to 0, QQ row to 1, WeChat timeline to 2, friends row to
	 * 3. The listener runs before dismiss. With a null listener, a tap only closes the dialog.
	 */
	private void iniEvent(View view, final DialogInterface.OnClickListener listener) {
		mQQZoneShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(ShareDialog.this, 0);
				ShareDialog.this.dismiss();
			}
		});

		mQQShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(ShareDialog.this, 1);
				ShareDialog.this.dismiss();
			}
		});

		mWeChatTimeline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(ShareDialog.this, 2);
				ShareDialog.this.dismiss();
			}
		});

		mWeChatFriends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(ShareDialog.this, 3);
				ShareDialog.this.dismiss();
			}
		});
	}

	private void iniView(View view) {

		mQQZoneShare = (LinearLayout) view.findViewById(R.id.qqzone_share);
		mQQShare = (LinearLayout) view.findViewById(R.id.qq_share);
		mWeChatTimeline = (LinearLayout) view.findViewById(R.id.wechat_timeline);
		mWeChatFriends = (LinearLayout) view.findViewById(R.id.share_friends);
	}

	/**
	 * Stretches the window to the full display width and pins it to the bottom, with the bottom
	 * slide animation. It also lets a touch outside the window cancel the dialog.
	 */
	private void setView(Context context) {
		WindowManager.LayoutParams lay = getWindow().getAttributes();
		lay.width = getPhoneWidth(context);

		lay.gravity = Gravity.BOTTOM;

		getWindow().setWindowAnimations(R.style.AnimBottom);

		// 设置触摸空白处时对话框消失
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
}
