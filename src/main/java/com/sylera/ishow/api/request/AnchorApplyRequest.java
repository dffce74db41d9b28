/*
 * Builds the server requests of the guild anchor application and reads one reply. The requests
 * fetch the details already filed, send step one's personal details, send step two's photo URLs
 * and fetch a phone-broadcast room. Each method fills a fresh map whose "do" key names the server
 * action and passes it to sendRequest, so the reply reaches the callback under the given
 * requestId. A getRoomInfo reply is meant to be passed to parseRoomResult, which turns it into a
 * typed Result.
 */
package com.sylera.ishow.api.request;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.BaseRequest;

import com.sylera.ishow.util.JsonUtil;

import java.util.HashMap;

import model.JsonRoomPhoneResult;

import org.json.JSONObject;

/**
 * 描述：公会主播申请：已填资料、第一步资料、第二步照片；手机直播间的信息
 */
public class AnchorApplyRequest extends BaseRequest {

	/** Reply data: uid, realname, sex, idcard, phone, qq, idcard_pic1..3, livephoto1, is_zb. */
	public void fetchApplyInfo(int requestId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getAnchorApplyInfo");
		sendRequest(requestId, params, callback);
	}

	/**
	 * Step one of the application: each argument goes under the key the server reads, and the
	 * guildId argument is sent under "uid".
	 */
	public void submitApply(int requestId, String guildId, String realName, String sex, String idCard,
			String phone, String qq, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "anchorApplyInfo");
		params.put("uid", guildId);
		params.put("realname", realName);
		params.put("sex", sex);
		params.put("idcard", idCard);
		params.put("phone", phone);
		params.put("qq", qq);
		sendRequest(requestId, params, callback);
	}

	/** The uploaded photo urls: ID card front, back, in hand, and the live photo; reply data: uid, name (the guild). */
	public void submit(int requestId, String idcardPic1, String idcardPic2, String idcardPic3, String livePhoto1,
			RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "anchorApplyPhotos");
		params.put("idcard_pic1", idcardPic1);
		params.put("idcard_pic2", idcardPic2);
		params.put("idcard_pic3", idcardPic3);
		params.put("livephoto1", livePhoto1);
		sendRequest(requestId, params, callback);
	}

	/** The phone-broadcast room of anchorId, for its viewer; parseRoomResult reads the reply. */
	public void getRoomInfo(int requestId, String anchorId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getRoomInfo");
		params.put("room_user_id", anchorId);
		sendRequest(requestId, params, callback);
	}

	/** The reply's errorcode and msg, with its data as a JsonRoomPhoneResult. */
	public Result<JsonRoomPhoneResult> parseRoomResult(JSONObject reply) {
		Result<JsonRoomPhoneResult> result = new Result<JsonRoomPhoneResult>();
		// optInt and optString never throw: a missing errorcode reads as 0 and a missing msg as an
		// empty string, so even a malformed reply yields a Result.
		result.setCode(reply.optInt("errorcode"));
		result.setMsg(reply.optString("msg"));
		JSONObject data = reply.optJSONObject("data");
		// Without a data object the Result carries only the code and message, and getObject stays
		// unset.
		if (data != null) {
			JsonRoomPhoneResult room = JsonUtil.parseObject(data.toString(), JsonRoomPhoneResult.class);
			// jinit is copied from the reply as its raw JSONObject after the typed parse, or null
			// when the data has no jinit object.
			room.jinit = data.optJSONObject("jinit");
			result.setObject(room);
		}
		return result;
	}
}
