/*
 * Shows toasts through one shared Toast instance, so a new message replaces the one on screen
 * instead of queueing behind it, and offers a simple alert dialog.
 */
package com.sylera.ishow.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.sylera.ishow.R;

public class ToastUtils {

	/**
	 * Created with the first caller's context and then reused; later calls only change its text
	 * and duration.
	 */
	private static Toast toast = null;

	public static void showNetworkError(Context context) {
		if (toast == null) {
			toast = Toast.makeText(context, context.getString(R.string.str_network_error_none), Toast.LENGTH_SHORT);
		} else {
			toast.setText(context.getString(R.string.str_network_error_none));
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	public static void showToastRes(Context context, int resid) {
		showToast(context, context.getResources().getString(resid));
	}

	public static void showToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void show(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showRes(Context context, int resid) {
		showToastRes(context, resid);
	}

	/**
	 * Same reuse as showToast, but it also sets long duration, so a later short toast resets it.
	 */
	public static void showLongToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public static void showAlertDialog(Context context, String msg) {
		// The single confirm button closes the dialog through DismissListener.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setPositiveButton("确定", new DismissListener()).show();
	}

}
