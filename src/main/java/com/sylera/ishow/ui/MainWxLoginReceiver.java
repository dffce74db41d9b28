/*
 * A WXLoginResReceiver subclass whose onLoginResult closes the main activity's login dialog
 * whatever the intent holds. It uses the first constructor argument; the second goes only to the
 * superclass.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.content.Intent;

import com.sylera.ishow.receiver.WXLoginResReceiver;

class MainWxLoginReceiver  extends WXLoginResReceiver<MainActivity>{
	final MainActivity activity;

	MainWxLoginReceiver(MainActivity activity, MainActivity parent) {
    super(parent);
    this.activity = activity;
  }

	@Override
	protected void onLoginResult(Context context, Intent intent) {
		activity.dismissLoginDialog();
	}
	

};
