/*
 * Runs third-party login for an activity in two server steps. loginWithQq and loginWithWeibo
 * record the login type and start the SocialManager flow, whose results come back through
 * loadComplete. Code 16 is posted as provider qzone and code 17 as sina, both as request 8. A
 * successful request 8 keeps the returned user and asks for full user info as request 21.
 * handleUserInfo stores that info in the application and UserCache, broadcasts hxLogin and reports
 * the recorded type to the LoginListener.
 */
package com.sylera.ishow.request;

import android.app.Activity;
import android.content.Intent;

import com.androidquery.AQuery;
import com.g.a.liveroom.UserCache;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.bean.WeiBoUserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.SocialManager;
import com.sylera.ishow.util.ToastUtils;

public class LoginHelper implements LoadCompleteListener {

	private AQuery loader;
	private LoginListener loginListener;
	private Activity activity;
	private WoleApplication app;
	/**
	 * Stays LOGIN_NORMAL until a QQ or Weibo login starts.
	 */
	private LoginType loginType = LoginType.LOGIN_NORMAL;


	/**
	 * User from the request 8 reply; its userid is copied onto the request 21 user, which is the
	 * one saved.
	 */
	private UserBean currentUser;
	private SocialManager thirdPartyLogin;



	public LoginHelper(Activity activity) {
		this.activity = activity;
		loader = new AQuery(activity);
		app = (WoleApplication) activity.getApplication();
		thirdPartyLogin = new SocialManager(activity, this);

	}


	private void handleLoginResult(Result res) {
		DialogUtil.dismissProgress();
		if (res.getCode() == 1) {
			currentUser = (UserBean) res.getObject();
			ShowApi.getMyIshow(loader, 21, currentUser.getUser_hex(), this);

		} else {
			String msg = res.getMsg();
			if (msg != null) {
				ToastUtils.showToast(activity, msg);
			}

		}
	}


	private void handleUserInfo(Result res) {
		DialogUtil.dismissProgress();
		if (res.getCode() == 1) {
			UserBean user = (UserBean) res.getObject();
			if (currentUser != null) {
				user.setUserid(currentUser.getUserid());

			}
			app.setUser(user);
			UserCache.saveUser(user);
			ToastUtils.showToast(activity, "登录成功");
			activity.getApplication().sendBroadcast(new Intent("hxLogin"));
			if (loginListener != null) {
				loginListener.onLoginSuccess(loginType);
			}
		} else {
			ToastUtils.showToast(activity, "登录失败");
		}
	}

	public void loginWithQq() {
		if (thirdPartyLogin != null) {
			loginType = LoginType.LOGIN_QQ;
			thirdPartyLogin.loginQq();
		}
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are not forwarded to SocialManager.
		if (data != null && thirdPartyLogin != null) {
			thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
		}

	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}


	/**
	 * Both providers go through ShowApi.loginWeibo, and only the provider name tells them
	 * apart. The reply returns as request 8.
	 */
	public void requestThirdPartyLogin(Result res, String provider) {
		WeiBoUserBean weiboUser = (WeiBoUserBean) res.getObject();
		ShowApi.loginWeibo(loader, 8, weiboUser, provider, weiboUser.getUid(),
				weiboUser.getToken(), this);

	}


	public void loginWithWeibo() {
		if (thirdPartyLogin != null) {
			loginType = LoginType.LOGIN_WEBO;
			thirdPartyLogin.loginWeibo();
		}
	}


	@Override
	public void loadComplete(final Result res) {
		// A null result is treated as a network failure.
		if (res == null) {
			ToastUtils.showNetworkError(activity);
			return;
		}
		switch (res.getRequestCode()) {

			case 8:
				handleLoginResult(res);
				break;

			case 21:  //用户信息
				handleUserInfo(res);

				break;
			case 16:

				// Here code 0 means success, unlike the code 1 checked for requests 8 and 21.
				if (res.getCode() == 0) {

					DialogUtil.showProgress(activity, "登录中...", true);

					requestThirdPartyLogin(res, "qzone");
				} else {
					ToastUtils.showToast(activity, res.getCode() + ":" + res.getMsg());

				}
				break;
			// There is no code check: every request 17 result is posted as provider sina.
			case 17:

				DialogUtil.showProgress(activity, "登录中...", true);

				requestThirdPartyLogin(res, "sina");

				break;

		}
	}
}
