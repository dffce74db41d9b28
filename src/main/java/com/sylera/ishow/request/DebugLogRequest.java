/*
 * Posts a crash log under do=sendDebugLog with a null callback, which BaseRequest treats as
 * send-and-ignore.
 */
package com.sylera.ishow.request;

import java.util.HashMap;

/**
 * 描述：异常日志上报请求
 */
public class DebugLogRequest extends BaseRequest {

	/**
	 * Sends a crash report's text to the server; nothing waits for the reply.
	 */
	public void sendDebugLog(int requestId, String log) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "sendDebugLog");
		params.put("log", log);
		sendRequest(requestId, params, null);
	}
}
