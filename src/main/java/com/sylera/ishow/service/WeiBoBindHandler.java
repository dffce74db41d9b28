/*
 * Turns the reply to a Weibo bind request into a UserBean and reports it. handleResponse fills a
 * new UserBean through ApiUtils.parseUserInfo, replaces its nickname with the Weibo name, and
 * attaches the Weibo account. A non-null userid counts as success and gives code 1 with the user;
 * anything else gives code -1.
 */
package com.sylera.ishow.service;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.bean.WeiBoUserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.util.ApiUtils;

import org.json.JSONObject;

class WeiBoBindHandler extends AjaxCallback<JSONObject> {
	private final AQuery context;
	private final LoadCompleteListener listener;
	private final WeiBoUserBean weiboUser;
	private final int requestCode;
	private final String userKey;

	WeiBoBindHandler(WeiBoUserBean bean, int requestCode,
			LoadCompleteListener listener, AQuery context,
			String userKey) {
		super();
		weiboUser = bean;
		this.requestCode = requestCode;
		this.listener = listener;
		this.context = context;
		this.userKey = userKey;
	}

	public void handleResponse(String tag, JSONObject response, AjaxStatus exception) {
		UserBean user = new UserBean();
		ApiUtils.parseUserInfo(response, user);
		user.setNickname(weiboUser.getName());
		user.getWeiBoUserBeans().add(weiboUser);
		Result result = new Result();
		result.setRequestCode(requestCode);
		if (user.getUserid() != null) {
			result.setCode(1);
			result.setObject(user);
			listener.loadComplete(result);
			// Runs only after the listener has received the Result, so the listener sees the user
			// before coopLogin is started with userKey and the hex id.
			ShowApi.coopLogin(context, userKey, user.getUser_hex());
		} else {
			result.setCode(-1);
			listener.loadComplete(result);
		}
	}

	@Override
	public void callback(String tag, JSONObject response, AjaxStatus exception) {
		handleResponse(tag, (JSONObject) response, exception);
	}
}
