package com.sylera.ishow.request;

import android.content.Context;
import android.provider.Settings;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

/**
 * 描述：IM设置项相关请求
 */
public class ImSettingsRequest extends BaseRequest {

	/**
	 * 获取IM设置项
	 * 
	 * @param requestId
	 *            请求ID
	 * @param callback
	 *            请求回调接口
	 */
	public void getImPwdInfo(int requestId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "imPwdInfo");
		// Only the action name is sent; the response arrives through callback.
		super.sendRequest(requestId, params, callback);
	}

	/**
	 * 修改IM设置项
	 * 
	 * @param requestId
	 *            请求ID
	 * @param pwd
	 *            密码
	 * @param pwdStatus
	 *            密码状态
	 * @param giftNum
	 *            礼物数量
	 * @param giftStatus
	 *            礼物状态
	 * @param callback
	 *            请求回调接口
	 */
	public void modifyImPwd(int requestId, String pwd, boolean pwdStatus, int giftNum, boolean giftStatus,
			RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "imModifyPwd");
		// The password is sent exactly as given, with no encoding here.
		params.put("pwd", pwd);
		// Both flags go as "1" or "0", and giftNum as a decimal string.
		params.put("pwd_status", pwdStatus ? "1" : "0");
		params.put("gift_num", String.valueOf(giftNum));
		params.put("gift_status", giftStatus ? "1" : "0");
		super.sendRequest(requestId, params, callback);
	}

	/**
	 * 修改IM状态
	 * 
	 * @param callback
	 *            请求回调接口
	 * @param isOnline
	 *            true传状态1，false传状态2
	 */
	public void modifyImStatus(int requestId, boolean isOnline, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "imModifyStatus");
		// Offline is sent as 2, not 0.
		params.put("status", isOnline ? "1" : "2");
		super.sendRequest(requestId, params, callback);
	}

	/**
	 * 提交设备标识到服务器
	 * 
	 * @param type
	 *            设备类型
	 * @param callback
	 *            请求回调接口
	 */
	public void setDeviceToken(Context context, String type, int requestId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "setDeviceToken");
		params.put("type", type);
		// ANDROID_ID is sent to the server as uniqid. The type argument is passed through
		// unchanged.
		String uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		params.put("uniqid", uniqueId);
		super.sendRequest(requestId, params, callback);
	}
}
