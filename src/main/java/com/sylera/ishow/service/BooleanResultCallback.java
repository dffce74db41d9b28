package com.sylera.ishow.service;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

import com.a.b.c_2;
import com.a.b.d_2;

@SuppressWarnings("serial")
class BooleanResultCallback extends c_2 {
	private final LoadCompleteListener listener;
	private final int requestCode;

	BooleanResultCallback(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}

	public void handleResponse(String methodName, JSONObject result, d_2 status) {
		if (result == null) {
			listener.loadComplete(null);
		} else {
			Result<Boolean> result2 = new Result<Boolean>();
			result2.setRequestCode(requestCode);
			result2.setObject(result.optBoolean("result"));
			result2.setMsg(result.optString("message"));
			listener.loadComplete(result2);
		}
	}

	@Override
	public void callback(String methodName, Object result, d_2 status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
