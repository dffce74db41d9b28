/*
 * Handles a successful third-party login for the WeChat entry screen. When the application status
 * is positive it starts push with the stored user, then broadcasts the finished action and closes
 * the WXEntryActivity reached through owner.
 */
package com.sylera.ishow.wxapi;

import android.content.Intent;

import com.androidquery.AQuery;
import com.sylera.ishow.request.LoginListener;
import com.sylera.ishow.request.LoginType;
import com.sylera.ishow.service.ShowApi;

class LoginResultCallback implements LoginListener {

	final WxLoginResponseHandler owner;

	LoginResultCallback(final WxLoginResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginSuccess(LoginType loginType) {
		if (owner.activity.app.getStatus() > 0) {
			ShowApi.startPushWithPrefs(owner.activity, new AQuery(owner.activity),  owner.activity.app.getUserBean(), true);
		}
		owner.activity.sendBroadcast(new Intent("solnotor.wechat.finished"));
		owner.activity.finish();
	}
}
