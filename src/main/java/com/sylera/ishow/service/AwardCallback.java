/*
 * Builds an Award from a JSON response and delivers it to a LoadCompleteListener, tagged with the
 * caller's requestCode. callback forwards to handleResponse; a null body yields null, otherwise
 * the Result always carries the errorcode and msg, and only errorcode 1 adds the Award.
 */
package com.sylera.ishow.service;

import com.sylera.ishow.bean.Award;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class AwardCallback extends AjaxCallback<JSONObject> {
	private final LoadCompleteListener listener;
	private final int requestCode;

	AwardCallback(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result == null) {
			listener.loadComplete(null);
			return;
		}
		Result<Award> result2 = new Result<Award>();
		result2.setRequestCode(requestCode);
		int errorcode = result.optInt("errorcode");
		String msg = result.optString("msg");
		result2.setMsg(msg);
		result2.setCode(errorcode);
		if (errorcode == 1) {
			// On success, level and time come from the tjhc_box object while the id, name, url and
			// title come from data, so a success reply is expected to contain both objects.
			int level = result.optJSONObject("tjhc_box").optInt("level");
			int time = result.optJSONObject("tjhc_box").optInt("time");
			String award_id = result.optJSONObject("data").optString("award_id");
			String award_name = result.optJSONObject("data").optString("award_name");
			String url = result.optJSONObject("data").optString("url");
			String title = result.optJSONObject("data").optString("title");
			Award award = new Award();
			award.setAward_id(award_id);
			award.setAward_name(award_name);
			award.setLevel(level);
			award.setTime(time);
			award.setTitle(title);
			award.setUrl(url);
			result2.setObject(award);
			listener.loadComplete(result2);
		} else {
			// A failure leaves the object unset but still reports the code and msg.
			listener.loadComplete(result2);
		}

	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
