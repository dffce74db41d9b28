/*
 * Assembles a SolnotorVip from a reply's data.price and data.description objects for the listener.
 * parseSolnotorVip keeps each colour's price object as its JSON string. It converts each colour's
 * description array into an ArrayList<NameValue> through Gson, using one TypeToken subclass per
 * colour. A null response, or one without data or price, reaches the listener as a Result with no
 * object set.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.NameValue;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SolnotorVip;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Builds a SolnotorVip from the response's data, with price objects and description lists for each
 * colour.
 */
class SolnotorVipCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	SolnotorVipCallback(int requestCode, LoadCompleteListener listener) {
		super();
		this.requestCode = requestCode;
		this.listener = listener;
	}
	
	public void parseSolnotorVip(String tag, JSONObject responseJSON,AjaxStatus r) {
		Result<SolnotorVip> result = new Result<SolnotorVip>();
		result.setRequestCode(requestCode);
		if (responseJSON == null) {
			// The listener is called on every path without a null check, so it must be non-null.
			listener.loadComplete(result);
		} else {
			int errorCode = responseJSON.optInt("errorcode");
			result.setCode(errorCode);
			// The object is built for any errorcode whose reply carries price data. The code stays on
			// the Result for the listener to check.
			SolnotorVip solnotorVip = new SolnotorVip();
			JSONObject dataJson = responseJSON.optJSONObject("data");
			// Missing data or price ends the parse here with the code and request code set, and
			// the SolnotorVip built above is dropped.
			JSONObject vipJson = dataJson == null ? null : dataJson.optJSONObject("price");
			if (vipJson == null) {
				listener.loadComplete(result);
				return;
			}
			JSONObject greenJson = vipJson.optJSONObject("green");
			JSONObject redJson = vipJson.optJSONObject("red");
			JSONObject blueJson = vipJson.optJSONObject("blue");
			JSONObject allJson = vipJson.optJSONObject("all");
			// Each colour's price object is stored as a JSON string and is not parsed further
			// here.
			solnotorVip.setGreen(greenJson.toString());
			solnotorVip.setRed(redJson.toString());
			solnotorVip.setBlue(blueJson.toString());
			solnotorVip.setAll(allJson.toString());

			// The description object is read from the same data object. Once price exists, the
			// code expects description and all four colour arrays to be present.
			JSONObject specialJson = responseJSON.optJSONObject("data").optJSONObject("description");
			String gSpecial = specialJson.optJSONArray("green").toString();
			String rSpecial = specialJson.optJSONArray("red").toString();
			String bSpecial = specialJson.optJSONArray("blue").toString();
			String aSpecial = specialJson.optJSONArray("all").toString();
			// Each TypeToken subclass supplies the generic type ArrayList<NameValue>, which Gson
			// needs because a plain class literal would lose the NameValue element type.
			ArrayList<NameValue> gSpecialList = new Gson().fromJson(
					gSpecial.toString(),
					new GreenSpecialTypeToken().getType());
			ArrayList<NameValue> rSpecialList = new Gson().fromJson(
					rSpecial.toString(),
					new RedSpecialTypeToken().getType());
			ArrayList<NameValue> bSpecialList = new Gson().fromJson(
					bSpecial.toString(),
					new BlueSpecialTypeToken().getType());
			ArrayList<NameValue> aSpecialList = new Gson().fromJson(
					aSpecial.toString(),
					new AllSpecialTypeToken().getType());
			solnotorVip.setGrSpecialList(gSpecialList);
			solnotorVip.setRedSpecialList(rSpecialList);
			solnotorVip.setBlueSpecialList(bSpecialList);
			solnotorVip.setAllSpecialList(aSpecialList);
			result.setObject(solnotorVip);
			listener.loadComplete(result);
		}
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		parseSolnotorVip(tag, (JSONObject) result, r);
	}
}
