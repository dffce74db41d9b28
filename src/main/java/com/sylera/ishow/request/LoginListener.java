package com.sylera.ishow.request;

/**
 * In LoginHelper this is called only after the user-info step succeeds.
 */
public interface LoginListener {
	/**
	 * 当用户登录成功的时候执行的操作
	 * @param loginType 登录方式
	 */
	void onLoginSuccess(LoginType loginType);
}
