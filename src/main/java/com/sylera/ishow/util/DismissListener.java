/*
 * Dialog button listener that closes its dialog whichever button was pressed.
 */
package com.sylera.ishow.util;

import android.content.DialogInterface;

/**
 * 作用消息对话框关闭事件
 */
class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
