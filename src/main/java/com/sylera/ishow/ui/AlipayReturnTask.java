/*
 * Reports a payment outcome string back to the pay server and shows the server's verdict.
 * doInBackground posts the result and the user hex as a UTF-8 form on a worker thread and returns
 * the response body. onPostExecute then runs on the UI thread and picks one of two messages from
 * that body.
 */
package com.sylera.ishow.ui;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.sylera.ishow.util.DialogUtil;

class AlipayReturnTask extends AsyncTask<Void, Void, String> {

	final PayWebViewActivity activity;
	private final String result;

	AlipayReturnTask(PayWebViewActivity activity, String result) {
		this.activity = activity;
		this.result = result;
	}

	/**
	 * Any failure, network or otherwise, is logged and becomes null, which showPayResult treats
	 * like a body without the success word. Because the fields sit in a HashMap, their order in
	 * the form is not fixed.
	 */
	protected String requestPayReturn(Void... args) {
		final Map<String, String> payReturnMap = new HashMap<String, String>();
		payReturnMap.put("result", result);
		payReturnMap.put("user_hex", activity.user.getUser_hex());

		String mUrlString = "https://pay.example/ways/alipay_m_return.php";
		try {
			HttpPost post = new HttpPost(mUrlString);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			for (Entry<String, String> set : payReturnMap.entrySet()) {
				NameValuePair nameValuePair = new BasicNameValuePair(set.getKey(), set.getValue());
				list.add(nameValuePair);
			}
			post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = activity.httpClient.execute(post);
			return EntityUtils.toString(response.getEntity());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	protected void showPayResult(String r) {
		String msg = "支付失败";
		// This is a plain substring test: a body such as ok:success selects the second text, while
		// null or a body without that word keeps the first.
		if (r != null && r.indexOf("success") >= 0) {
			msg = "支付成功";
		}
		DialogUtil.showMessage(activity, msg);
	}

	@Override
	protected String doInBackground(Void... args) {
		return requestPayReturn(args);
	}

	@Override
	protected void onPostExecute(String result) {
		showPayResult(result);
	}
}
