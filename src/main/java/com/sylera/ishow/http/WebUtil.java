/*
 * Posts form parameters over HTTP and returns the response body as one string. The short doPost
 * overload passes "utf8" as the response charset. The long one builds a GBK-encoded form request
 * and runs it on a client from getHttpClient. It then reads the body line by line. Each call
 * creates a new client, so calls share no connection state.
 */
package com.sylera.ishow.http;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.util.ClientInfoUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class WebUtil {

	private static final String Tag = "WebUtil";

	public static String doPost(String url, List<NameValuePair> params,
			int connectionTimeout, int soTimeout) {

		return doPost(url, params, connectionTimeout, soTimeout, "utf8");
	}

	public static String doPost(String url, List<NameValuePair> params,
			int connectionTimeout, int soTimeout, String encode) {

		String content = null;
		
		HttpPost httppost = new HttpPost(url);
		
		try {
			// The request header and body always use GBK; the encode argument only picks the
			// charset used to decode the response.
			httppost.setHeader("Content-Type","application/x-www-form-urlencoded;charset=gbk");
			
			httppost.setEntity(new UrlEncodedFormEntity(params, "gbk"));
			
			HttpResponse httpresponse = getHttpClient(connectionTimeout,
					soTimeout).execute(httppost);
			if (httpresponse != null) {
				InputStream instreams = httpresponse.getEntity().getContent();				
				InputStreamReader inputStreamReader = new InputStreamReader(instreams,encode);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader,8192);
				content = "";
				String temp;
				// Lines are trimmed and joined with no separator, so a body of "a \n b" comes back
				// as "ab".
				while ((temp = bufferedReader.readLine()) != null) {
					temp = temp.trim();
					content += temp;
				}
			} else {
				content = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a timeout or an unknown charset name, yields null, while a
			// null response yields "", so callers can tell the two apart.
			content = null;
		} 
		return content;
	}

	public static HttpClient getHttpClient(int connectionTimeout, int soTimeout) {
		BasicHttpParams httpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, connectionTimeout);
		HttpConnectionParams.setSoTimeout(httpparams, soTimeout);
		HttpConnectionParams.setSocketBufferSize(httpparams, 2048);
		// Redirects are not followed, so a 3xx response's own body is what gets read.
		HttpClientParams.setRedirecting(httpparams, false);
		HttpProtocolParams.setUserAgent(httpparams, ClientInfoUtil.getUserAgent(WoleApplication.getInstance()));
		return new DefaultHttpClient(httpparams);
	}
}
