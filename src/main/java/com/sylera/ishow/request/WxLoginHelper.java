/*
 * Handles WeChat login in two steps. tryLoginWithToken reuses a saved openid and access_token
 * while expires_at lies in the future; otherwise it sends an authorization request. The code that
 * comes back goes to requestAccessToken. Its asynchronous AQuery reply lands in onAccessToken,
 * which saves the token and its expiry in private preferences and then calls the listener set
 * through setListener.
 */
package com.sylera.ishow.request;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.util.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 描述：微信登录。授权码换取access_token并保存，未过期时直接用保存的token登录
 */
public class WxLoginHelper {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	private static final String PREFS_NAME = "wechat_token";

	private final Context context;
	private WxRespListener listener;

	public WxLoginHelper(Context context) {
		this.context = context;
	}

	public void setListener(WxRespListener listener) {
		this.listener = listener;
	}

	/** Logs in with the saved token while it lasts; else asks WeChat to authorize. */
	public static void tryLoginWithToken(Context context, WxRespListener listener) {
		SharedPreferences prefs = prefs(context);
		String openId = prefs.getString("openid", null);
		String token = prefs.getString("access_token", null);
		// A missing expires_at reads as 0, which is always in the past, so the saved token is then
		// not reused.
		if (openId != null && token != null && prefs.getLong("expires_at", 0) > System.currentTimeMillis()) {
			listener.onWxResp(openId, token);
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_login";
		WXAPIFactory.createWXAPI(context, APP_ID).sendReq(req);
	}

	/** Exchanges the authorization code from WXEntryActivity for the open id and token. */
	public void requestAccessToken(String code) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret="
				+ APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
		// AQuery calls the public method named "onAccessToken" on this object by reflection, so
		// that method must keep its name and parameter list.
		new AQuery(context).ajax(url, JSONObject.class, this, "onAccessToken");
	}

	public void onAccessToken(String url, JSONObject json, AjaxStatus status) {
		String openId = json == null ? "" : json.optString("openid");
		String token = json == null ? "" : json.optString("access_token");
		if (openId.length() == 0 || token.length() == 0) {
			ToastUtils.showToast(context, "认证出错");
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
			return;
		}
		prefs(context).edit().putString("openid", openId).putString("access_token", token)
				.putLong("expires_at", System.currentTimeMillis() + json.optLong("expires_in") * 1000).apply();
		// Without a listener the token is still saved, and the next tryLoginWithToken uses it.
		if (listener != null) {
			listener.onWxResp(openId, token);
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
