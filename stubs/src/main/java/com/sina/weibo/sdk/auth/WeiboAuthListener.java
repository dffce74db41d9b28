package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's sign-in listener: completed with the token values (uid,
 * access_token, expires_in in seconds) or cancelled.
 */
public interface WeiboAuthListener {
	void onComplete(Bundle values);

	/**
	 * The real listener also has onWeiboException.
	 */
	void onCancel();
}
