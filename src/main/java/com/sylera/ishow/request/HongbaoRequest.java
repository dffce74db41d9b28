/*
 * Requests the hongbao award for a game. Only the first vararg is sent, as game_id, so at least
 * one value must be passed.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

public class HongbaoRequest extends BaseRequest {


	public void getHongbaoAward(int requestId, final RequestCallback callback, String... roomUserId) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getHongbaoAward");
		params.put("game_id", roomUserId[0]);

		sendRequest(requestId, params, callback);
	}
}
