/*
 * Builds a UserBean from the data object of a user-info response and reports it, with the code and
 * requestCode, to a LoadCompleteListener. It also sets WoleApplication's account guide flag and
 * initialized state. callback forwards to handleResponse; a null body, missing data and any
 * errorcode other than 1 all report null.
 */
package com.sylera.ishow.service;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
public class UserInfoCallback extends AjaxCallback<JSONObject> {
	private final LoadCompleteListener listener;
	/**
	 * This value is copied into each bean's user_hex; the response is not consulted for it.
	 */
	private final String userHex;
	private final int requestCode;

	public UserInfoCallback(LoadCompleteListener listener, String userHex,
			int requestCode) {
		super();
		this.listener = listener;
		this.userHex = userHex;
		this.requestCode = requestCode;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result == null) {
			listener.loadComplete(null);
		} else {
			int errorcode = result.optInt("errorcode", 0);
			if (errorcode == 1) {
				JSONObject data = result.optJSONObject("data");
				if (data == null) {
					listener.loadComplete(null);
					return;
				}
				// Missing int fields read as 0 and missing strings as empty.
				UserBean user = new UserBean();
				user.setNickname(data.optString("nickname"));
				user.setPhoto(data.optString("photo"));
				// The same photo value fills both photo and ufaceurl.
				user.setUfaceurl(data.optString("photo"));
				user.setGrade_in(data.optInt("grade_in"));
				user.setGrade_in_step(data.optInt("grade_in_step"));
				user.setGrade_in_step_dou(data.optInt("grade_in_step_dou"));
				user.setGrade_out(data.optInt("grade_out"));
				user.setGrade_out_step(data.optInt("grade_out_step"));
				user.setGrade_out_step_dou(data.optInt("grade_out_step_dou"));
				user.setRoomid(data.optString("roomid"));
				user.setDou(data.optString("dou"));
				user.setIs_good_num(data.optInt("is_good_num"));
				user.setPhone_vip(data.optString("phone_vip"));
				user.setNotice_msg(data.optInt("notice_msg", 0));
				user.setAllow_upload_headimg(data.optInt("allow_upload_headimg"));
				user.setUpload_headimg_errormsg(data
						.optString("upload_headimg_errormsg"));
				user.setIs_sign_today(data.optInt("is_sign_today"));
				user.setIs_zb(data.optInt("is_zb"));
				user.setCollect_num_from(data.optInt("collect_num_from", 0));
				user.setCollect_num_to(data.optInt("collect_num_to",0));
				user.setUser_hex(userHex);
				// The userid comes from the logged-in user, not from the response, and stays unset
				// when nobody is logged in.
				if (WoleApplication.getInstance().isLoggedIn()) {
					// 设置userid
					user.setUserid(WoleApplication.getInstance().getUserBean()
							.getUserid());
				}
				
				int isSign = data.optInt("is_sign_today");
				int accountGuide = data.optInt("oauth_bind_guide");
				// Any nonzero oauth_bind_guide turns the account guide on, and initialized is true
				// only when is_sign_today is 1; a value of 2, for example, gives false. Both are
				// set before the listener runs.
				WoleApplication.getInstance().getConfigOnLine()
					.setAccountGuide(accountGuide == 0 ? false : true);
				WoleApplication.getInstance().setInitialized(isSign == 1 ? true : false);
				
				Result result2 = new Result();
				result2.setObject(user);
				result2.setRequestCode(requestCode);
				result2.setCode(errorcode);
				listener.loadComplete(result2);
			} else {
				listener.loadComplete(null);
			}

		}

	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
