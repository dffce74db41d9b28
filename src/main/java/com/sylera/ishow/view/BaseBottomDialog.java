/*
 * Base class for dialogs that slide in at the bottom of the screen and can be cancelled with back
 * or an outside touch. Subclasses supply their content through setView, which sets it as the
 * content view and then widens the window to the screen width with bottom gravity. The
 * startActivity helpers open screens from the dialog's context or from a given activity.
 */
package com.sylera.ishow.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylera.ishow.R;
import com.sylera.ishow.util.ScreenUtils;

public class BaseBottomDialog extends Dialog {

	private View mBaseView;
	private Context mContext;

	/**
	 * Uses the R.style.dialog theme.
	 */
	public BaseBottomDialog(Context context) {
		this(context, R.style.dialog);
		mContext = context;
		init();
	}

	public BaseBottomDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}
	
	private void init() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setWindowAnimations(R.style.AnimBottom);
	}
	
	/**
	 * Edits the window's attribute object in place; both setView variants call this after
	 * setContentView.
	 */
	private void initLocation() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtils.getScreenWidth(mContext);
		params.gravity = Gravity.BOTTOM;

	}

	protected View getView() {
		return mBaseView;
	}

	protected void setView(int resLayout) {
		mBaseView = LayoutInflater.from(mContext).inflate(resLayout, null);
		setContentView(mBaseView);
		initLocation();

	}

	protected void setView(View view) {
		mBaseView = view;
		setContentView(mBaseView);
		initLocation();
	}
	
	/**
	 * Starts the screen from the context given at construction; a null context raises a
	 * RuntimeException.
	 */
	protected void startActivity(Class<?> cls) {
		if (mContext == null) {
			throw new RuntimeException("context must not be null");
		}
		Intent it = new Intent(mContext, cls);
		mContext.startActivity(it);
	}

	/**
	 * Uses the passed activity rather than the dialog's context, so the result goes to that
	 * activity's onActivityResult with the given code.
	 */
	protected void startActivityForResult(Activity activity,Class<?> cls,int requestCode) {
		Intent it = new Intent(activity, cls);
		activity.startActivityForResult(it, requestCode);
	}

}
