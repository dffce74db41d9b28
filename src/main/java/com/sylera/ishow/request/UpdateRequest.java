/*
 * Sends the version check and turns its reply into a Result holding a Version. While parsing, it
 * also saves upload addresses, the splash image and the share text from data into preferences.
 * Calling parseResponse therefore changes stored settings as well as returning a result.
 */
package com.sylera.ishow.request;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.google.gson.Gson;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.Version;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.AppPreferences;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：版本检查 (do=checkForUpdate)
 */
public class UpdateRequest extends BaseRequest {

	/**
	 * @param type
	 *            1 on the first run, else 2
	 * @param activated
	 *            the stored activation flag
	 */
	public void checkForUpdate(int requestId, RequestCallback callback, String type, String activated) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "checkForUpdate");
		params.put("type", type);
		params.put("activated", activated);
		super.sendRequest(requestId, params, callback);
	}

	/**
	 * The reply's data as a Version; errorcode 1 gives code 200. The object is null when the reply
	 * has no data.
	 */
	public Result parseResponse(int requestId, JSONObject json) {
		// The code keeps whatever Result starts with unless errorcode is 1, so callers test for
		// 200 rather than 1.
		Result<Version> result = new Result<Version>();
		result.setRequestCode(requestId);
		// json must not be null, because it is read here without a check.
		result.setMsg(json.optString("msg"));
		if (json.optInt("errorcode") == 1) {
			result.setCode(200);
		}
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			result.setObject(new Gson().fromJson(data.toString(), Version.class));
			// The app's settings carry the upload addresses that ClipImageActivitiy (avatar) and SendMoodActivity (mood photo) post to,
			// the splash picture that LogoActivity and GuideActivity show, and the share texts that the shares read.
			if (data.has("uface_upload")) {
				// The value is saved only when its key is present, so a reply without the key
				// keeps the earlier stored value. The same holds for the three keys below.
				AppPreferences.getInstance().putString("uface_upload", data.optString("uface_upload"));
			}
			if (data.has("sns_img_upload")) {
				AppPreferences.getInstance().putString("sns_img_upload", data.optString("sns_img_upload"));
			}
			if (data.has("loadingImage")) {
				AppPreferences.getInstance().putString("loadingImage", data.optString("loadingImage"));
			}
			if (data.has("live_room_share")) {
				HXPreferenceUtils.getInstance().setLiveRoomShare(data.optString("live_room_share"));
			}
		}
		return result;
	}
}
