package com.sylera.ishow.service;

import android.os.Handler;

import org.json.JSONObject;

import com.a.b.c_2;
import com.a.b.d_2;

@SuppressWarnings("serial")
class ResultStatusCallback extends c_2 {
	private final Handler handler;

	ResultStatusCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, d_2 status) {
		int errorcode = result.optInt("errorcode");
		if (errorcode == 1 || errorcode == -2) {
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
