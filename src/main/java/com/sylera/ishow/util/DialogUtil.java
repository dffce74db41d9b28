/*
 * Shows dialogs from static helpers. The progress helpers share one static ProgressDialog field,
 * and the many show and dismiss names are aliases that end in showProgress(Context, String,
 * boolean) and dismissProgress. Showing a new progress dialog first dismisses the one held, so at
 * most one is referenced at a time, and dismissing clears the field so that a later call starts
 * from nothing. The message and confirm dialogs are built and shown on each call and are not kept.
 * All of these create Android dialogs, so they must be called on the main thread with a context
 * that can show windows.
 */
package com.sylera.ishow.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类: one progress dialog at a time, shown and dismissed from anywhere, and the
 * message and confirm dialogs of the screens.
 */
public class DialogUtil {

	/** The progress dialog showing now, or null */
	private static ProgressDialog progressDialog;

	/**
	 * 显示进度框 with the default text; it can be cancelled with the back key.
	 */
	public static void showProgress(Context c) {
		showProgress(c, "请稍候...", true);
	}

	/**
	 * 显示进度框. A progress dialog still showing is replaced by this one.
	 * 
	 * @param cancelable
	 *            whether the back key closes it
	 */
	public static void showProgress(Context c, String message,
			boolean cancelable) {
		// Without this step the old dialog would lose its only reference here and stay on screen
		// with nothing able to dismiss it.
		dismissProgress();
		progressDialog = new ProgressDialog(c);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		// Touches outside the dialog never close it; only the back key does, and only when
		// cancelable is true.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/** Same as showProgress(Context). */
	public static void showLoading(Context c) {
		showProgress(c);
	}

	/** Same as showProgress(Context, String, boolean). */
	public static void showLoading(Context c, String message, boolean cancelable) {
		showProgress(c, message, cancelable);
	}

	/** Same as showProgress(Context, String, boolean). */
	public static void showProgressDialog(Context c, String message,
			boolean cancelable) {
		showProgress(c, message, cancelable);
	}

	/**
	 * 关闭进度框, if one is showing.
	 */
	public static void dismissProgress() {
		if (progressDialog != null) {
			// A dialog already closed by the back key is no longer showing, so only the field is
			// cleared.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Clearing the field also drops the reference to the dialog and its context.
			progressDialog = null;
		}
	}

	/** Same as dismissProgress. */
	public static void dismissLoading() {
		dismissProgress();
	}

	/** Same as dismissProgress. */
	public static void dismissProgressDialog() {
		dismissProgress();
	}

	/** Same as dismissProgress. */
	public static void dismissDialog() {
		dismissProgress();
	}

	/**
	 * Drops the progress dialog of a screen that is gone, so that the next one starts afresh.
	 */
	public static void reset() {
		dismissProgress();
	}

	/**
	 * 提示消息弹框 with one 确定 button that closes it.
	 */
	public static void showMessage(Context c, String message) {
		showDialog(c, message, null);
	}

	/**
	 * 提示消息弹框 with one 确定 button.
	 * 
	 * @param onclick
	 *            what the button does besides closing the dialog; may be null
	 */
	public static void showDialog(Context c, String message,
			DialogInterface.OnClickListener onclick) {
		// A null listener still gives a working button, since AlertDialog closes itself on any
		// button click.
		new AlertDialog.Builder(c).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", onclick).show();
	}

	/**
	 * 确认弹框 with 确定 and 取消; 取消 only closes it.
	 */
	public static void showConfirmDialog(Context c, String message,
			DialogInterface.OnClickListener onclick) {
		showConfirmDialog(c, message, onclick, null);
	}

	/**
	 * 确认弹框 with 确定 and 取消.
	 */
	public static void showConfirmDialog(Context c, String message,
			DialogInterface.OnClickListener onclick,
			DialogInterface.OnClickListener oncancel) {
		showConfirmDialog(c, message, "确定", "取消", onclick, oncancel);
	}

	/**
	 * 确认弹框 with the button texts given.
	 */
	public static void showConfirmDialog(Context c, String message,
			String posText, String negText,
			DialogInterface.OnClickListener onclick,
			DialogInterface.OnClickListener oncancel) {
		showConfirmDialog(c, "提示", message, posText, negText, onclick,
				oncancel);
	}

	/**
	 * 确认弹框 with the title and button texts given. Either listener may be null; each button
	 * closes the dialog.
	 */
	public static void showConfirmDialog(Context c, String title,
			String message, String posText, String negText,
			DialogInterface.OnClickListener onclick,
			DialogInterface.OnClickListener oncancel) {
		// Every confirm overload ends here; the shorter ones supply 提示 as the title and 确定 and 取消
		// as the button texts.
		new AlertDialog.Builder(c).setTitle(title).setMessage(message)
				.setPositiveButton(posText, onclick)
				.setNegativeButton(negText, oncancel).show();
	}
}
