/*
 * Listener HttpClient2 calls before sending, then with parsed JSON or an exception.
 */
package com.sylera.ishow.callback;

import org.json.JSONObject;

public interface RequestCallback {
	void onPreExecute();
	
	void onPostExecute(int requestId, JSONObject result);
	
	void onError(int requestId, Exception error);
	
}
