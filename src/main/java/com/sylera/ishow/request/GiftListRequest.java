/*
 * Requests pages of a month's gift records, either sent (ac=gfrom) or received (ac=gto), and
 * parses the reply's data array into BillGift records. Both request methods start from giftParams,
 * which fills the keys they share; getMyGiftList then adds its own filters.
 */
package com.sylera.ishow.request;

import android.text.TextUtils;

import com.sylera.ishow.bean.BillGift;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：送出与收到的礼物记录的接口请求类
 */
public class GiftListRequest extends BaseRequest {

	/** Gifts the user sent (ac=gfrom) in the month ym. */
	public void getSentGiftList(final int requestId, final String ym, final int page, final int num,
			final RequestCallback callback) {
		sendRequest(requestId, giftParams("gfrom", ym, page, num), callback);
	}

	/**
	 * Gifts (type 0) or flowers (type 1) received in the month ym; rank 1 asks for the ranking of
	 * the senders, only 1 for the records of the user alone, userHex for another user's records.
	 */
	public void getMyGiftList(final int requestId, final String ym, final int page, final int num,
			final int type, final int rank, final boolean only, final String userHex,
			final RequestCallback callback) {
		// Example: type 1, rank 0 and only false add type "1", rank "0" and only "0" to the shared
		// keys.
		HashMap<String, String> params = giftParams("gto", ym, page, num);
		params.put("type", String.valueOf(type));
		params.put("rank", String.valueOf(rank));
		params.put("only", only ? "1" : "0");
		// room_user_id is added only for a non-empty userHex; null or "" leaves it out, so the
		// records are the user's own.
		if (!TextUtils.isEmpty(userHex)) {
			params.put("room_user_id", userHex);
		}
		sendRequest(requestId, params, callback);
	}

	private HashMap<String, String> giftParams(String ac, String ym, int page, int num) {
		HashMap<String, String> params = new HashMap<String, String>();
		// All calls share the same "do"; only ac tells sent records from received ones.
		params.put("do", "getUserRecencyGiftList");
		params.put("ac", ac);
		// The month goes under "timearea", while the consumption request sends its month under
		// "ym".
		params.put("timearea", ym);
		params.put("page", String.valueOf(page));
		params.put("num", String.valueOf(num));
		return params;
	}

	/** Null when the reply has no data array. */
	public List<BillGift> parseGiftList(final JSONObject jo) {
		// A null reply is tolerated here and gives null, the same as a reply with no data array.
		JSONArray array = jo == null ? null : jo.optJSONArray("data");
		return array == null ? null : JsonUtil.parseList(array.toString(), BillGift.class);
	}
}
