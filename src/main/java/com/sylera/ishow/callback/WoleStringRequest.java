/*
 * Volley string request that sends the signed params as its form parameters, adds a User-Agent
 * header and decodes every response body as UTF-8.
 */
package com.sylera.ishow.callback;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.util.ClientInfoUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class WoleStringRequest extends StringRequest {
    private HashMap<String, String> params;

    public WoleStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
            HashMap<String, String> params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String str = "";
        try {
            // UTF-8 is used whatever charset the response headers name. The platform default
            // charset is the fallback only if UTF-8 is unsupported.
            str = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            str = new String(response.data);
        }
        // Parsing the cache headers lets Volley's cache follow the server's caching rules for this
        // response.
        return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Built fresh on each call and holds only the User-Agent.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", ClientInfoUtil.getUserAgent(WoleApplication.getInstance()));
        return headers;
    }

	@Override
	protected Map<String, String> getParams() {
		// This is null for GET requests, because HttpClient2 passes null when it has no params,
		// and Volley then sends no form body.
		return params;
	}

	@Override
	public Priority getPriority() {
		return super.getPriority();
	}

}
