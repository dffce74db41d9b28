/*
 * Sends an account login as a form POST on a background thread and reports the outcome to a
 * LoadCompleteListener. doInBackground calls doLogin, which builds the form fields, posts them
 * with the caller's HttpClient and parses the body as JSON. It returns null on any failure.
 * onPostExecute then passes that JSON, or null, to handleLoginResult. handleLoginResult gives the
 * listener one Result tagged with the request code, whether or not the login succeeded.
 */
package com.sylera.ishow.service;

import android.os.AsyncTask;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.util.ClientInfoUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 异步登录
 * 
 */
class LoginTask extends AsyncTask<Void, Void, JSONObject> {
	private final int requestCode;
	private final String account;
	/**
	 * Only its Context is used: for client info and for the network-error string.
	 */
	private final AQuery source;
	/**
	 * Supplied by the caller rather than created here; this task runs a single POST on it.
	 */
	private final HttpClient httpClient;
	private final LoadCompleteListener listener;
	private final String captchaCode;
	private final String password;

	LoginTask(String account, String password, AQuery source,
			String captchaCode, HttpClient httpClient, int requestCode,
			LoadCompleteListener listener) {
		this.account = account;
		this.password = password;
		this.source = source;
		this.captchaCode = captchaCode;
		this.httpClient = httpClient;
		this.requestCode = requestCode;
		this.listener = listener;
	}

	protected JSONObject doLogin(Void... params) {
		// A HashMap, so the order of the form fields in the body is unspecified.
		Map<String, String> parameters = new HashMap<String, String>();
		JSONObject data = null;
		parameters.put("e", account);
		parameters.put("p", password);
		parameters.put("d", "showcase.example");
		// Joins a success callback URL, an error callback URL and the site root with '|',
		// appending client info to both callbacks. The string is URL-encoded here and then
		// form-encoded again by UrlEncodedFormEntity, so it is encoded twice in the body.
		parameters.put("u", URLEncoder
				.encode("http://site.showcase.example/login/phone_login_callback.php?client_info="
						+ ClientInfoUtil.getClientInfo(source.getContext())
						+ "|http://site.showcase.example/login/phone_login_err_callback.php?client_info="
						+ ClientInfoUtil.getClientInfo(source.getContext()) + "|http://site.showcase.example/"));
		parameters.put("icode", captchaCode);
		parameters.put("client", "1");
		parameters.put("captcha_type", "solnotor_login");
		try {
			HttpPost post = new HttpPost(
					"http://account.showcase.example/index.php?action=Login&do=AppLoginSubmit");
			post.setHeader("Referer", "http://site.showcase.example/");
			post.addHeader("User-Agent",
					ClientInfoUtil.getUserAgent(WoleApplication.getInstance()));
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Entry<String, String> entry : parameters.entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = httpClient.execute(post);
			// The whole body is read as a string and must parse as a JSON object; otherwise a
			// JSONException is caught below.
			String result = EntityUtils.toString(response.getEntity());
			JSONObject json = new JSONObject(result);
			data = json;
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	};

	protected void handleLoginResult(JSONObject result) {
		if (result != null) {
			UserBean user;
			// optString returns an empty string when "code" is absent.
			String code = result.optString("code");
			Result callback = new Result();
			callback.setRequestCode(requestCode);
			callback.setCode(Integer.valueOf(code));
			if (code.equals("1")) {
				// The whole response object is mapped onto UserBean.
				user = (UserBean) new Gson().fromJson(result.toString(),
						UserBean.class);
				callback.setObject(user);
			} else {
				if (code.equals("5401")) {
					// For any code other than "1", the server's message becomes the Result message
					// and no object is set.
					callback.setMsg(result.optString("message"));
				} else{
					callback.setMsg(result.optString("message"));
				}
			}
			listener.loadComplete(callback);
		} else {
			// With no response, no code is set and the message comes from a string resource.
			Result callback = new Result();
			callback.setRequestCode(requestCode);
			callback.setMsg(source.getContext().getString(R.string.str_network_error_none));
			listener.loadComplete(callback);
		}
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		// Runs off the UI thread, so the blocking HTTP call is allowed here.
		return doLogin(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// Runs on the UI thread, so the listener is called there.
		handleLoginResult(result);
	}

}
