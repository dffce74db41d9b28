/*
 * Turns a WeChat reply into a third-party login, tagged "wechat", on the GuideLoginDialog's
 * LoginHelper.
 */
package com.sylera.ishow.view;

import com.sylera.ishow.request.WxRespListener;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.WeiBoUserBean;

class WxRespCallback implements WxRespListener {

	final GuideLoginDialog dialog;
	
	WxRespCallback(GuideLoginDialog guideLoginDialog) {
		dialog = guideLoginDialog;
	}

	@Override
	public void onWxResp(String uid, String result) {
		WeiBoUserBean bean = new WeiBoUserBean();
		bean.setUid(uid);
		bean.setResult(result);
		// The same result string serves as both the bean's result and its token.
		bean.setToken(result);
		Result<WeiBoUserBean> response = new Result<>();
		response.setObject(bean);
		dialog.mLoginService.requestThirdPartyLogin(response, "wechat");
	}
}
