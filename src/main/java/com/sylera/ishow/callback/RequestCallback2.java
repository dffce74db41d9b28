/*
 * Start, success and failure callbacks, with results keyed by request id.
 */
package com.sylera.ishow.callback;

public interface RequestCallback2 {

	void onStart();

	void onSuccess(int requestId, Object result);
	
	void onFailure(int requestId, String message);

}
