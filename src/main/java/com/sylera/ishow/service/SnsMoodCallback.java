package com.sylera.ishow.service;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

import com.a.b.c_2;
import com.a.b.d_2;
import com.google.a.ar;

@SuppressWarnings("serial")
class SnsMoodCallback extends c_2 {
	private final LoadCompleteListener listener;
	private final int requestCode;

	SnsMoodCallback(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}

	public void handleResponse(String methodName, JSONObject result, d_2 status) {
		int errorcode = result.optInt("errorcode", 0);
		if (errorcode == 1) {
			JSONObject data = result.optJSONObject("data");
			if (data == null) {
				listener.loadComplete(null);
				return;
			}
			Result result2 = new Result();

			result2.setObject((SnsMood) new ar().a(data.toString(),SnsMood.class));
			result2.setCode(errorcode);
			result2.setRequestCode(requestCode);
			listener.loadComplete(result2);
		} else {
			listener.loadComplete(null);
		}
	}

	@Override
	public void callback(String methodName, Object result, d_2 status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
