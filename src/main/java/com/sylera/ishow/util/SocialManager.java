/*
 * Runs QQ and Weibo sign-in and turns each SDK's answer into a WeiBoUserBean handed to a single
 * LoadCompleteListener. Each SDK client is created on first use and then kept. The owning activity
 * must pass its onActivityResult here, because both SDKs finish sign-in through that result. For
 * Weibo the token is saved in WeiboTokenStore before any listener hears of it, so a share started
 * from those callbacks finds the token.
 */
package com.sylera.ishow.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.WeiBoUserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.listener.WeiboAuthListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * Signs in with QQ or Weibo through their SDKs. A completed sign-in reaches the
 * LoadCompleteListener as request 16 (QQ) or 17 (Weibo) with code 0 and the account's uid and
 * token; a Weibo token is also stored for Weibo shares and the WeiboAuthListener is told. A
 * cancelled sign-in is shown as a toast.
 */
public class SocialManager {

	public static final int REQUEST_QQ_LOGIN = 16;
	public static final int REQUEST_WEIBO_LOGIN = 17;
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	private static final String SCOPE = "all";

	private final Activity activity;
	private final LoadCompleteListener<WeiBoUserBean> listener;
	private WeiboAuthListener loginListener;
	private Tencent tencent;
	private SsoHandler ssoHandler;

	public SocialManager(Activity activity) {
		this(activity, null);
	}

	/**
	 * The listener arrives raw-typed and is kept as a listener of WeiBoUserBean results; the
	 * one-argument constructor, or a null listener, leaves sign-ins unreported.
	 */
	@SuppressWarnings("unchecked")
	public SocialManager(Activity activity, LoadCompleteListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setLoginListener(WeiboAuthListener loginListener) {
		this.loginListener = loginListener;
	}

	public void loginQq() {
		// The Tencent client is reused across calls, so onActivityResult reaches the same instance
		// that started the login.
		if (tencent == null) {
			tencent = Tencent.createInstance(QQ_APP_ID, activity);
		}
		tencent.login(activity, SCOPE, new IUiListener() {

			@Override
			public void onComplete(Object response) {
				JSONObject json = (JSONObject) response;
				WeiBoUserBean user = new WeiBoUserBean();
				user.setOpenid(json.optString("openid"));
				// QQ gives no separate uid, so the openid serves as the uid; expires_in is kept as
				// the string the SDK sent.
				user.setUid(user.getOpenid());
				user.setToken(json.optString("access_token"));
				user.setExpiredTime(json.optString("expires_in"));
				user.setTag("qzone");
				report(REQUEST_QQ_LOGIN, user);
			}

			@Override
			public void onCancel() {
				// Closes any progress dialog left open while waiting, then shows the toast.
				DialogUtil.dismissProgress();
				ToastUtils.showToast(activity, "取消QQ账号登录");
			}
		});
	}

	public void loginWeibo() {
		if (ssoHandler == null) {
			ssoHandler = new SsoHandler(activity, new AuthInfo(activity, WEIBO_APP_KEY,
					WEIBO_REDIRECT_URL, SCOPE));
		}
		ssoHandler.authorize(new com.sina.weibo.sdk.auth.WeiboAuthListener() {

			@Override
			public void onComplete(Bundle values) {
				// A missing expires_in becomes "0", which makes the stored expiry the current
				// time.
				String expiresIn = values.getString("expires_in", "0");
				WeiBoUserBean user = new WeiBoUserBean();
				user.setUid(values.getString("uid"));
				user.setToken(values.getString("access_token"));
				user.setExpiredTime(expiresIn);
				user.setTag("sina");
				// The expiry is in ms: expires_in "7200" stores now + 7,200,000, two hours ahead.
				WeiboTokenStore.writeToken(activity, user.getToken(),
						System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
				// This listener is told before report runs, and only Weibo sign-ins reach it.
				if (loginListener != null) {
					loginListener.weiboAuthSuccess();
				}
				report(REQUEST_WEIBO_LOGIN, user);
			}

			@Override
			public void onCancel() {
				ToastUtils.showToast(activity, "取消微博账号登录");
			}
		});
	}

	/**
	 * Hands an activity result to the SDK that started it (the Weibo sign-on uses 32973).
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both clients are handed every result; a client not yet created is skipped.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void report(int requestCode, WeiBoUserBean user) {
		if (listener != null) {
			// requestCode tells the listener which service signed in, and code 0 marks success.
			Result<WeiBoUserBean> result = new Result<WeiBoUserBean>(requestCode, user);
			result.setCode(0);
			listener.loadComplete(result);
		}
	}
}
