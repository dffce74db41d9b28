package com.sylera.ishow.request;

/**
 * 描述：微信授权得到openid和access_token后的回调
 */
public interface WxRespListener {
	/**
	 * Receives the openid and access_token, either from a saved token or from a new exchange.
	 */
	void onWxResp(String openId, String accessToken);
}
