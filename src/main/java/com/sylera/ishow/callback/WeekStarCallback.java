/*
 * Holds one Volley RequestQueue for the process, created lazily from the application context on
 * the first addRequest. Synchronization stops two threads from creating two queues, and null
 * requests are ignored.
 */
package com.sylera.ishow.callback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sylera.ishow.app.WoleApplication;

public class WeekStarCallback {

	private static RequestQueue requestQueue = null;

	public synchronized static void addRequest(WoleStringRequest request){
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(WoleApplication.getInstance()
					.getApplicationContext());
		}
		if (request != null) {
			requestQueue.add(request);
		}
	}
}
