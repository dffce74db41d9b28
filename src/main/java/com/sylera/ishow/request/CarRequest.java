/*
 * Wraps the car endpoints: listing owned cars, buying a car, and switching a car's status, with
 * parsers that turn the replies into a Result or a list of CarInfo.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.CarInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：关于座驾的接口请求类
 */
public class CarRequest extends BaseRequest {

	public Result parseBuyResult(final JSONObject jo) {
		Result result = new Result();
		// A missing errorcode becomes 0 and a missing msg becomes an empty string.
		result.setCode(jo.optInt("errorcode"));
		result.setMsg(jo.optString("msg"));
		return result;
	}

	public void getMyCarList(final int requestId, final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "myCarList");
		sendRequest(requestId, params, callback);
	}

	public void buyCar(final int requestId, final String carId, final int number, final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "buyCar");
		params.put("carid", carId);
		params.put("count", String.valueOf(number));
		sendRequest(requestId, params, callback);
	}

	public List<CarInfo> parseCarList(final JSONObject jo) {
		List<CarInfo> list = null;
		JSONArray array = jo.optJSONArray("data");
		// Returns null when the reply has no data array; otherwise JsonUtil maps the array's text
		// to CarInfo objects.
		if (array != null) {
			list = JsonUtil.parseList(array.toString(), CarInfo.class);
		}
		return list;
	}

	public void setMyCar(final int requestId, final String carId, final int status, final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the flipped value: status 0 becomes 1, and any non-zero status, for example 1 or
		// 2, becomes 0.
		int newStatus = status == 0 ? 1 : 0;
		params.put("do", "setMyCar");
		params.put("carid", carId);
		params.put("status", String.valueOf(newStatus));
		sendRequest(requestId, params, callback);
	}

	/**
	 * Reads the same errorcode and msg fields, with the same defaults, as parseBuyResult.
	 */
	public Result parseSetCarResult(final JSONObject jo) {
		Result result = new Result();
		result.setCode(jo.optInt("errorcode"));
		result.setMsg(jo.optString("msg"));
		return result;
	}
}
