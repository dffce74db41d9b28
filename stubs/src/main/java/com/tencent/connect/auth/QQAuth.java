package com.tencent.connect.auth;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's sign-in handle: registration succeeds and yields the app's token.
 */
public class QQAuth {
	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public QQToken getQQToken() {
		return token;
	}
}
