package com.sylera.ishow.listener;

/**
 * 微博授权监听
 * @ClassName WeiboAuthListener
 */
public interface WeiboAuthListener {
	/**
	 * Called once Weibo authorization succeeds; no failure callback is declared here.
	 */
	void weiboAuthSuccess();
}
