package com.sylera.ishow.request;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SubAnchor;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 副播接口类
 */
public class FuboRequest extends BaseRequest {

	public Result parseMsgResult(final JSONObject jo) {
		final Result result = new Result();
		int errorcode = jo.optInt("errorcode");
		// msg is read from inside data, not from the top level. If data is missing, msg is empty.
		JSONObject data = jo.optJSONObject("data");
		String msg = data != null ? data.optString("msg") : "";
		result.setMsg(msg);
		result.setCode(errorcode);
		return result;
	}

	/**
	 * 获取主播直播地址，liveType不参与请求
	 */
	public void getLiveAddress(final int liveType, final int requestId, final String roomUserId,
			final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getZbLiveAddress");
		params.put("room_user_id", roomUserId);
		params.put("format", "rtmp");
		sendRequest(requestId, params, callback);
	}

	public void getFuboInfo(final int requestId, final String roomUserId, final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getFuboInfo");
		params.put("room_user_id", roomUserId);
		// format is fixed to rtmp here, the same as in getLiveAddress.
		params.put("format", "rtmp");
		sendRequest(requestId, params, callback);
	}

	public Result parseFuboInfo(final JSONObject jo) {
		final Result result = new Result();
		int errorcode = jo.optInt("errorcode");
		// If the fubo object is missing, the result carries no sub-anchor but still has the code.
		final JSONObject fubo = jo.optJSONObject("fubo");
		final SubAnchor subAnchor = fubo != null ? JsonUtil.parseObject(fubo.toString(), SubAnchor.class) : null;
		result.setObject(subAnchor);
		result.setCode(errorcode);
		return result;
	}

}
