/*
 * Builds the request for an anchor's detailed profile and turns its JSON reply into a Result that
 * wraps an Anchor. getDetailedAnchorInfo sends the query through sendRequest with the caller's
 * request id, and parseAnchorInfo is applied to the reply, copying fields from its data object one
 * by one.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.ImUser;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.MiscUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：用于获取主播的详细信息
 */

public class AnchorInfoRequest extends BaseRequest {

	public Result parseAnchorInfo(final JSONObject jo) {
		final Anchor anchor = new Anchor();
		final Result result = new Result();

		// errorcode falls back to 0 when absent; it is copied to the result as is, and the anchor
		// is filled whatever the code is.
		int errCode = jo.optInt("errorcode", 0);
		JSONObject json = jo.optJSONObject("data");

		// The opt getters return an empty string, 0 or NaN for a missing key instead of throwing,
		// so an absent field leaves its default in the Anchor.
		anchor.setPhoto(json.optString("photo"));
		anchor.setSex(json.optString("sex"));
		anchor.setProvice(json.optString("provice"));
		anchor.setCity(json.optString("city"));
		anchor.setGrade_in_now(json.optInt("grade_in_now"));
		anchor.setGrade_in_next(json.optInt("grade_in_next"));
		anchor.setGrade_in_now_name(json.optString("grade_in_now_name"));
		anchor.setGrade_in_next_name(json.optString("grade_in_next_name"));
		anchor.setGrade_in_percent(json.optDouble("grade_in_percent"));
		anchor.setGrade_out_now(json.optInt("grade_out_now"));
		anchor.setGrade_out_next(json.optInt("grade_out_next"));
		anchor.setGrade_out_now_name(json.optString("grade_out_now_name"));
		anchor.setGrade_out_next_name(json.optString("grade_out_next_name"));
		anchor.setGrade_out_percent(json.optDouble("grade_out_percent"));
		anchor.setFamilyname(json.optString("familyname"));
		anchor.setOnlinegrade(json.optInt("onlinegrade"));
		anchor.setIsonline(json.optInt("isonline"));
		anchor.setFansCount(json.optInt("fansCount"));
		anchor.setAstro(json.optString("astro"));
		anchor.setNickname(MiscUtils.removeSpecialChars(json.optString("nicknname")));

		anchor.setIscollect(json.optInt("iscollect"));
		anchor.setRoomid(json.optString("roomid"));
		anchor.setGh_name(json.optString("gh_name"));
		anchor.setStarttime(json.optString("starttime"));
		// These JSON arrays are stored as their JSON text rather than parsed into objects.
		anchor.setLastSnsMsg(json.optJSONArray("lastSnsMsg").toString());
		anchor.setImpress(json.optJSONArray("impress").toString());
		anchor.setWeekFlowerNum(json.optInt("weekFlowerNum"));
		anchor.setWeekFlowerRank(json.optInt("weekFlowerRank"));
		anchor.setWeekFlowerFans(json.optJSONArray("weekFlowerFans").toString());
		anchor.setCollectNumFrom(json.optInt("collectNumFrom"));
		anchor.setIs_zb(json.optInt("is_zb"));

		// isImFriend is read as text and parsed to an integer.
		anchor.setIsImFriend(Integer.valueOf(json.optString("isImFriend")));

		
		// imFriendInfo is parsed into an ImUser only when isImFriend is 1 or 2; for any other
		// value the anchor's IM user stays unset.
		if(anchor.getIsImFriend() == 1 || anchor.getIsImFriend() == 2){
			anchor.setImUser(JsonUtil.parseObject(json.optString("imFriendInfo").toString(), ImUser.class));
		}
		
		result.setCode(errCode);
		result.setObject(anchor);
		return result;
	}

	public void getDetailedAnchorInfo(final int requestId, final String roomUserId, final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The "do" value selects the server action, and room_user_id names the anchor.
		params.put("do", "getDetailedAnchorpersionInfoList");
		params.put("room_user_id", roomUserId);
		sendRequest(requestId, params, callback);
	}

}
