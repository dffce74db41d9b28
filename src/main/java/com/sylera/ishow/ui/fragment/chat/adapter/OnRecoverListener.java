/*
 * Callback that receives the blacklisted user whose recover button was clicked.
 */
package com.sylera.ishow.ui.fragment.chat.adapter;

import com.sylera.ishow.bean.UserInfo;

public interface OnRecoverListener {
	public void onRecover(UserInfo user);
}
