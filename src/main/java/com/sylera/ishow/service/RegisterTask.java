/*
 * Registers a new account by posting a form off the UI thread and reports the outcome through a
 * LoadCompleteListener. doRegister builds the fields, posts them with the HttpClient passed in,
 * and parses the body as JSON. handleRegisterResult then runs on the main thread and calls the
 * listener exactly once. Code 1 builds a UserBean from four reply fields, any other code passes
 * the server's message, and a null reply passes a fixed failure message. The Result's code is
 * never set here, so only a success attaches a user object.
 */
package com.sylera.ishow.service;

import android.os.AsyncTask;

import com.androidquery.AQuery;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 * 
 */
class RegisterTask extends AsyncTask<Void, Void, JSONObject> {

	private final String account;
	private final String nickname;
	private final String password;
	private final AQuery source;
	private final String captchaCode;
	private final HttpClient httpClient;
	private final LoadCompleteListener listener;
	private final int requestCode;

	RegisterTask(String account, String password, String captchaCode,
			String nickname, AQuery source,
			HttpClient httpClient, int requestCode,
			LoadCompleteListener listener) {
		this.account = account;
		this.password = password;
		this.captchaCode = captchaCode;
		this.nickname = nickname;
		this.source = source;
		this.httpClient = httpClient;
		this.requestCode = requestCode;
		this.listener = listener;
	}

	protected JSONObject doRegister(Void... params) {
		String url = "";
		JSONObject data = null;
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("account", account);
		parameters.put("pwd", password);
		parameters.put("icode", captchaCode);
		parameters.put("accType", "2");
		parameters.put("key_id", "YOUR_KEY_ID");
		parameters.put("callback", "http://account.videohub.example/reg/callback_json");
		// nickname must be non-null, since it is trimmed before the try block; trimming keeps
		// leading and trailing spaces from reaching the server.
		parameters.put("nickname", nickname.trim());
		// The page options and both callback addresses with their client info are encoded once
		// here, and again by UrlEncodedFormEntity when the form is built.
		url = URLEncoder
				.encode("page=clientReg&otherFor=app&errurl=http://site.showcase.example/login/phone_reg_err_callback.php?client_info="
						+ ClientInfoUtil.getClientInfo(source.getContext())
						+ "&ourl=http://site.showcase.example/login/phone_reg_callback.php?client_info="
						+ ClientInfoUtil.getClientInfo(source.getContext()));
		parameters.put("attach", url);
		try {
			HttpPost post = new HttpPost(
					"http://account.showcase.example/index.php?action=Reg&do=AppSignUp");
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
			// Any body that is not a single JSON object throws JSONException, leaving data null.
			String result = EntityUtils.toString(response.getEntity());
			JSONObject json = new JSONObject(result);
			data = json;
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e2) {
			e2.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	protected void handleRegisterResult(JSONObject result) {
		Result callback = new Result();
		callback.setRequestCode(requestCode);
		if (result != null) {
			// A missing or non-numeric "code" reads as 0 and takes the failure branch.
			if (result.optInt("code") == 1) {
				UserBean user = new UserBean();
				// Only these four fields are copied; apart from the message, the rest of the reply
				// is dropped.
				user.setUserid(result.optString("userid"));
				user.setUser_hex(result.optString("user_hex"));
				user.setNickname(result.optString("nickname"));
				user.setUfaceurl(result.optString("ufaceurl"));
				callback.setObject(user);
				callback.setMsg(result.optString("message"));
				listener.loadComplete(callback);
			} else {
				callback.setMsg(result.optString("message"));
				listener.loadComplete(callback);
			}
		} else {
			// Used when doRegister returned null, whether from a network error, a non-JSON body or
			// any other exception.
			callback.setMsg("注册失败,请检查注册信息");
			listener.loadComplete(callback);
		}
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return doRegister(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleRegisterResult(result);
	}
}
