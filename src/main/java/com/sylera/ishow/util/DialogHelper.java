package com.sylera.ishow.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 消息弹框帮助类
 */
public class DialogHelper {

	/**
	 * 提示消息弹框的提示框
	 * 
	 * @param c
	 * @param message
	 *            提示使用文字
	 */
	public static void showHintDialog(Context c, String message) {
		// The positive button gets a LiveRoomCloseListener bound to the same context.
		showConfirmDialog(c, message, "去看看", "放弃", new LiveRoomCloseListener(
				c));
	}
	/**
	 * 点击确定按钮跳转类型的提示框
	 * @param c 当前Context
	 * @param message 提示信息
	 * @param onclick 确定按钮触发的监听事件 如需自定义实行自己重写
	 * @param posText 确定按钮文字
	 * @param negText 取消按钮文字
	 */
	public static void showConfirmDialog(Context c, String message,String posText,String negText,DialogInterface.OnClickListener onclick) {
			AlertDialog.Builder builder = new AlertDialog.Builder(c);
			builder.setTitle("提示");
			builder.setMessage(message);
			builder.setPositiveButton(posText, onclick);
			// The negative button always just dismisses the dialog, whatever its text.
			builder.setNegativeButton(negText, new DismissClickListener());
			builder.create().show();
	}
}
