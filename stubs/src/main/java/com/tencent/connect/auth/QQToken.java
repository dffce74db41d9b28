package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's token (a vendor download that no registry serves): the app id it was
 * made for; no one is signed in.
 */
public class QQToken {
	private final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
