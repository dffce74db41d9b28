package com.sylera.ishow.service;

import android.os.Handler;

import org.json.JSONObject;

import com.a.b.c_2;
import com.a.b.d_2;

@SuppressWarnings("serial")
class SimpleStatusCallback extends c_2 {
	private final Handler handler;

	SimpleStatusCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, d_2 status) {
		if (result.optInt("errorcode") == 1) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void callback(String methodName, Object result, d_2 status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
