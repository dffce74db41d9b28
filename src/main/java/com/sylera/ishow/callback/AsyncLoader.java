/*
 * Work for ApiClient.execute: onPreExecute on the caller, doInBackground pooled, then
 * onPostExecute or onError.
 */
package com.sylera.ishow.callback;

public interface AsyncLoader {
	Object doInBackground(Object... params);

	void onPreExecute();

	void onError(Exception e);

	void onPostExecute(Object result);
}
