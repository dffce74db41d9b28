/*
 * Turns a WeChat login response into a Result and passes it to the login activity's third-party
 * login as "wechat".
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.WeiBoUserBean;
import com.sylera.ishow.request.WxRespListener;

/**微信登录回调*/
class WxLoginCallback implements WxRespListener {
    final LoginActivity activity;

    WxLoginCallback(LoginActivity loginactivity1) {
        super();
        activity = loginactivity1;
    }

    @Override
    public void onWxResp(String s, String s1) {
        WeiBoUserBean weibouserbean = new WeiBoUserBean();
        weibouserbean.setUid(s);
        // The second value is stored as both result and token.
        weibouserbean.setResult(s1);
        weibouserbean.setToken(s1);
        Result<WeiBoUserBean> result = new Result<WeiBoUserBean>();
        // Only the bean is set on the Result.
        result.setObject(weibouserbean);
        activity.handleThirdPartyLogin(result, "wechat");
    }
}
