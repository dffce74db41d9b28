/*
 * Requests one page of a multi-person room's audience and parses the reply into an
 * AudienceListResult holding the anchors and a total count.
 */
package com.sylera.ishow.request;

import com.google.gson.Gson;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.callback.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：多人房间观众列表请求接口
 */
public class AudienceListRequest extends BaseRequest {

	public AudienceListResult parseAudienceList(JSONObject jo) {
		List<Anchor> anchors = null;
		AudienceListResult result = null;

		int errcode = jo.optInt("errorcode", 0);
		int total = 0;

		// Only errorcode 1 is parsed. Any other code, a missing data array or an empty one returns
		// null rather than an empty result.
		if (errcode == 1) {
			JSONArray array = jo.optJSONArray("data");
			// total comes from the reply's count field, not from the number of items on this page.
			total = jo.optInt("count");
			if (array != null && array.length() > 0) {
				anchors = new ArrayList<Anchor>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.optJSONObject(i);
					// Each element is turned back into text and mapped onto Anchor by Gson through
					// its field names.
					anchors.add(new Gson().fromJson(json.toString(), Anchor.class));
				}
				result = new AudienceListResult(this);
				result.anchors = anchors;
				result.total = total;
			}
		}
		return result;
	}

	public void getMultiRoomAudienceList(int requestId, String roomUserId, int type, int currPage, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getMultiRoomAudienceList");
		params.put("room_user_id", roomUserId);
		params.put("page", String.valueOf(currPage));
		// The page size is fixed at ten entries.
		params.put("num", "10");
		params.put("type", String.valueOf(type));
		sendRequest(requestId, params, callback);
	}

}
