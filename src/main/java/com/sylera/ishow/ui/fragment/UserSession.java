/*
 * Static pass-throughs to WoleApplication's single instance. Each call reads the application
 * again, so results follow login and logout as they happen. getCurrentUser and isLoggedIn simply
 * call getUser and isLogin.
 */
package com.sylera.ishow.ui.fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserBean;

/**
 * The logged-in user of the running application, for the fragments: null and not logged in
 * until a login stores a user.
 */
public class UserSession {

	public static UserBean getUser() {
		return WoleApplication.getInstance().getUserBean();
	}

	public static UserBean getCurrentUser() {
		return getUser();
	}

	public static boolean isLogin() {
		return WoleApplication.getInstance().isLoggedIn();
	}

	public static boolean isLoggedIn() {
		return isLogin();
	}

	public static DisplayImageOptions getAnchorImageOptions() {
		return WoleApplication.getInstance().getAnchorImageOptions();
	}
}
