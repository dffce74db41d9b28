/*
 * Reports an IM user to the server and parses the reply into a Result with its errorcode and msg.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：IM私信举报请求
 */
public class ImReportRequest extends BaseRequest {

	public Result parseResult(final JSONObject jo) {
		final Result result = new Result();
		// A missing errorcode becomes 0 and a missing msg becomes an empty string.
		int errorcode = jo.optInt("errorcode");
		String msg = jo.optString("msg");
		result.setMsg(msg);
		result.setCode(errorcode);
		return result;
	}

	/**
	 * 举报IM用户
	 * 
	 * @param userId
	 *            举报用户ID
	 * @param type
	 *            举报类型
	 * @param content
	 *            举报内容
	 * @param callback
	 *            请求回调接口
	 */
	public void report(final String userId, final int type, final String content, final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "imReport");
		params.put("to_user_id", userId);
		params.put("type", String.valueOf(type));
		params.put("content", content);
		// The request id is always 1 here.
		super.sendRequest(1, params, callback);
	}
}
