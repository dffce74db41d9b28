/*
 * Creates a payment order and starts the payment call. doInBackground posts the user, the amount,
 * the client info and the user hex to the pay server as a UTF-8 form and parses the reply into
 * JSON. onPostExecute, on the UI thread, either shows the reply as a dialog or hands its cleaned
 * params to AlipayPayThread.
 */
package com.sylera.ishow.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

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
import org.json.JSONObject;

import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.ToastUtils;

class PayOrderTask extends AsyncTask<Void, Void, JSONObject> {

	final PayWebViewActivity activity;
	private final String amount;

	PayOrderTask(PayWebViewActivity activity, String amount) {
		this.activity = activity;
		this.amount = amount;
	}

	protected JSONObject requestPayOrder(Void... args) {
		// An empty or null amount falls back to "100"; for example "" and null both send 100,
		// while "50" is sent as given.
		String money = TextUtils.isEmpty(amount) ? "100" : amount;
		final Map<String, String> payOrderMap = new HashMap<String, String>();
		payOrderMap.put("user_id", activity.user.getUserid());
		// user_id and user_id2 both carry the same user id.
		payOrderMap.put("user_id2", activity.user.getUserid());
		payOrderMap.put("amount", money);
		payOrderMap.put("client_info", ClientInfoUtil.getClientInfo(activity));
		payOrderMap.put("user_hex", activity.user.getUser_hex());

		String mUrlString = "https://pay.example/ways/alipay_m_pay.php";
		try {
			HttpPost post = new HttpPost(mUrlString);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			for (Entry<String, String> set : payOrderMap.entrySet()) {
				NameValuePair nameValuePair = new BasicNameValuePair(set.getKey(), set.getValue());
				list.add(nameValuePair);
			}
			post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = activity.httpClient.execute(post);
			String out = EntityUtils.toString(response.getEntity());
			// A body that is not valid JSON throws JSONException, which is caught below, so the
			// task yields null.
			JSONObject jsonObject = new JSONObject(out);
			return jsonObject;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handlePayOrder(JSONObject json) {
		// null stands for every network or parse failure, and nothing is shown to the user in that
		// case.
		if (json == null) {
			return;
		}
		int status = json.optInt("status");
		// optInt gives 0 for a missing or non-numeric status, so such a reply also takes the
		// dialog branch.
		if (status == 0) {
			ToastUtils.showAlertDialog(activity, json.toString());
		} else {
			String orderInfo = json.optString("params");
			// Every backslash is removed, so a=\"1\" becomes a="1"; the stripped string is what
			// the new thread passes to a_2.a.
			orderInfo = orderInfo.replace("\\", "");
			AlipayPayThread pt = new AlipayPayThread(this, orderInfo);
			pt.start();
		}
	}

	@Override
	protected JSONObject doInBackground(Void... args) {
		return requestPayOrder(args);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handlePayOrder(result);
	}
}
