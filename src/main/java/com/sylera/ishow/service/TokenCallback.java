package com.sylera.ishow.service;

import android.os.Handler;

import org.json.JSONObject;

import com.a.b.c_2;
import com.a.b.d_2;

@SuppressWarnings("serial")
class TokenCallback extends c_2 {
	private final Handler handler;

	TokenCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, d_2 status) {
		if (result.optInt("status") == 1) {
			handler.sendMessage(handler.obtainMessage(0,
					result.optString("token", "")));
		} else {
			handler.sendMessage(handler.obtainMessage(-1,
					result.optString("msg")));
		}

	}

	@Override
	public void callback(String methodName, Object result, d_2 status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
