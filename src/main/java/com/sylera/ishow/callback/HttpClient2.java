/*
 * Sends form requests through Volley and reports the outcome to a RequestCallback as parsed JSON
 * or an exception. Each send records the request id, signs non-null params, sets the retry policy,
 * installs the SslTrustManager defaults, calls onPreExecute and queues the request through
 * WeekStarCallback. Volley then calls back onResponse or onErrorResponse on this same object.
 */
package com.sylera.ishow.callback;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient2 implements Response.ErrorListener, Response.Listener<String> {
    private RequestCallback callback;
    /**
     * Holds the id of the latest send. A second send on the same instance replaces this id and the
     * request, so callbacks report the newest id.
     */
    private int requestId = -1;
    private WoleStringRequest request;

    public HttpClient2(RequestCallback listener) {
        callback = listener;
    }

    /**
     * Sends a request to the default endpoint with the given timeout.
     * 
     * @param requestId
     * @param timeOut
     * @param params
     */
    public void send(int requestId, int timeOut, HashMap<String, String> params) {
        final String root = "http://www.host.example/index.php";
        send(root, timeOut, requestId, params);
    }
    
    public void send(int requestId, HashMap<String, String> params) {
        final String root = "http://www.host.example/index.php";
        send(root, requestId, params);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = error.getMessage();
        if (callback != null) {
            // Volley's error message is wrapped in RoomRankCallback, so a null message gives an
            // exception with no message.
            callback.onError(requestId, new RoomRankCallback(message));
        }
        request.cancel();
    }

    @Override
    public void onResponse(String repsonse) {
        // A null or empty body counts as a failure with the message "network error" and is not
        // parsed.
        if (TextUtils.isEmpty(repsonse)) {
            if (callback != null) {
                callback.onError(requestId, new RoomRankCallback("network error"));
            }
        } else {
            try {
                if (callback != null) {
                    callback.onPostExecute(requestId, new JSONObject(repsonse));
                }
            } catch (JSONException e) {
                if (callback != null) {
                    callback.onError(requestId, e);
                }
            }
        }

    }

    public void send(String url, int requestId) {
        send(url, requestId, null);
    }

    public void send(String url, int requestId, HashMap<String, String> params) {
        send(url, -1, requestId, params);
    }

    public void send(String url, int timeOut, int requestId, HashMap<String, String> params) {
        this.requestId = requestId;
        // 0 is GET, 1 is POST
        int post = params == null ? 0 : 1;
        request = new WoleStringRequest(post, url, this, this, SearchCallback.signParams(params));
        // The timeout is in milliseconds and -1 selects 20000; the zero retry count means only one
        // attempt is made.
        if (timeOut != -1) {
            request.setRetryPolicy(new DefaultRetryPolicy(timeOut, 0, 1.0f));
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        }
        SslTrustManager.install();
        if (request != null) {
            if (callback != null) {
                callback.onPreExecute();
            }
            WeekStarCallback.addRequest(request);
        }

    }
    
}
