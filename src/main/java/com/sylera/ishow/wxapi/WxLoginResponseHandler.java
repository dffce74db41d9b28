/*
 * Turns the WeChat open id and token from WxLoginHelper into a third-party login. It packs them
 * into a WeiBoUserBean inside a Result and shows a progress dialog on the entry activity. It then
 * calls requestThirdPartyLogin with "wechat", routing success to LoginResultCallback.
 */
package com.sylera.ishow.wxapi;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.WeiBoUserBean;
import com.sylera.ishow.request.LoginHelper;
import com.sylera.ishow.request.WxRespListener;
import com.sylera.ishow.util.DialogUtil;

class WxLoginResponseHandler implements WxRespListener {

	final WXEntryActivity activity;

	WxLoginResponseHandler(final WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWxResp(String openUid, String token) {
		final LoginHelper loginTask = new LoginHelper(activity);
		loginTask.setLoginListener(new LoginResultCallback(this));
		final WeiBoUserBean u = new WeiBoUserBean();
		u.setUid(openUid);
		u.setResult(token);
		u.setToken(token);
		final Result<WeiBoUserBean> res = new Result<WeiBoUserBean>();
		res.setObject(u);
		DialogUtil.showProgressDialog(this.activity, "登录中...", true);
		loginTask.requestThirdPartyLogin(res, "wechat");
	}

}
