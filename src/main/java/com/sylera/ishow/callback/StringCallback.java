/*
 * Receives a raw response body on success, or an error message.
 */
package com.sylera.ishow.callback;

public interface StringCallback {
	public void onSuccess(String content);

	public void onFailure(String error);
}
