/*
 * Sends room requests through BaseRequest.sendRequest and parses room replies into Result objects.
 * Request methods fill a parameter map whose do entry names the server action. The static parsers
 * map server errorcode values onto the app's own result codes, such as 200 for success.
 * parseJoinRoomResult unpacks the join reply into a JoinRoomResult holding hosts and ports, anchor
 * details and garden counters.
 */
package com.sylera.ishow.request;

import android.text.TextUtils;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Garden;
import com.sylera.ishow.bean.JoinRoomResult;
import com.sylera.ishow.bean.RedPaperInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SubAnchor;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomApi extends BaseRequest {

	/**
	 * Splits text like "a:1|b:2" on | and then each piece on :, giving {a=1, b=2}. Only the first
	 * two parts count, so "c:3:4" maps c to 3; a piece without a colon is skipped, and a repeated
	 * key keeps its last value. Null or empty input returns null rather than an empty map.
	 */
	public static Map<String, String> parseKeyValues(String paramsIn) {

		Map<String, String> ret = new HashMap<String, String>();
		if (!TextUtils.isEmpty(paramsIn)) {

			String[] temp = paramsIn.trim().split("\\|");

			for (int index = 0; index < temp.length; index++) {

				String[] kv = temp[index].split(":");
				if (kv.length >= 2) {
					ret.put(kv[0], kv[1]);
				}
			}
		} else {
			return null;
		}

		return ret;
	}

	/**
	 * errorcode 1 becomes 200, and any other value leaves the code at Result's default. msg is
	 * copied either way.
	 */
	public static Result parseResult(JSONObject json) {
		Result result = new Result();
		int errorCode = json.optInt("errorcode");
		String msg = json.optString("msg");
		result.setMsg(msg);

		if (errorCode == 1) {
			result.setCode(200);
		}

		return result;

	}

	/**
	 * Also accepts errorcode -2 as success, mapping both it and 1 to 200.
	 */
	public static Result parseResultAcceptingCancel(JSONObject json) {
		Result result = new Result();
		int errorCode = json.optInt("errorcode");
		String msg = json.optString("msg");

		if (errorCode == 1 || errorCode == -2) {
			result.setCode(200);

		}

		result.setMsg(msg);
		return result;
	}

	public static Result parseDelegatedResult(JSONObject json) {
		return parseResultAcceptingCancel(json);
	}

	/**
	 * Here success is errorcode 0 and the code is copied unchanged. data.num becomes a String, so
	 * 5 is returned as "5".
	 */
	public static Result parseNumberResult(JSONObject json) {
		Result result = new Result();
		int errCode = json.optInt("errorcode");
		result.setCode(errCode);
		if (errCode == 0) {
			JSONObject data = json.optJSONObject("data");
			result.setObject(String.valueOf(data.optInt("num")));
		}
		return result;

	}


	/**
	 * join "-1" gives code 114 with msg when msg is non-empty, or an empty Result otherwise. Any
	 * other join value gives 117 and a filled JoinRoomResult.
	 */
	public static Result parseJoinRoomResult(JSONObject json) {

		ArrayList<String> publicInfos = new ArrayList<String>();
		JSONArray someJsons = json.optJSONArray("public");

		JoinRoomResult room = new JoinRoomResult();
		Result result = new Result();

		// Each public entry is kept as its JSON text.
		if (someJsons != null) {
			for (int index = 0; index < someJsons.length(); index++) {
				JSONObject jsonItem = someJsons.optJSONObject(index);
				publicInfos.add(jsonItem.toString());
			}
		}

		String privateInfo = json.optString("private");
		String h = json.optString("h");
		int p = json.optInt("p");
		JSONObject chatJinit = json.optJSONObject("jinit");
		String u = json.optString("u");

		if ("-1".equals(json.optString("join"))) {
			if (!"".equals(json.optString("msg"))) {
				result.setCode(114);
				result.setMsg(json.optString("msg"));
			}
		} else {

			result.setCode( 117);

			room.setHost(h);
			room.setPort(p);
			room.setChatDoJson(chatJinit);
			room.setU(u);
			room.setCanJoin(true);
			room.setPublicInfos(publicInfos);
			room.setPrivateInfo(privateInfo);


			// Missing keys default to count 0 and live_notice 2.
			room.setCount(json.optInt("count", 0));
			room.setLive_notice(json.optInt("live_notice", 2));
			room.setE(json.optString("e"));
			room.setSwitch_login(json.optInt("switch_login"));

			int code = 0;
			String msg = null;
			// switch_viproom may be an object with code and msg. If it is a plain value,
			// optJSONObject gives null, the dereference throws, and the catch reads it as an int
			// instead.
			try {
				JSONObject switch_room = json.optJSONObject("switch_viproom");
				code = switch_room.optInt("code");
				msg = switch_room.optString("msg");
				room.setSwitch_viproom(code);
				room.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
				room.setSwitch_viproom(json.optInt("switch_viproom"));

			}

			Anchor anchor = new Anchor();
			anchor.setNickname(json.optString("nickname"));

			anchor.setUrl(json.optString("url"));
			anchor.setRoomid(json.optString("roomid"));
			// Replaces the raw nickname set above with the removeSpecialChars version.
			anchor.setNickname(MiscUtils.removeSpecialChars(json.optString("nickname")));
			anchor.setPhoto(json.optString("photo"));
			anchor.setRoom_img(json.optString("room_img"));
			anchor.setGrade(json.optString("grade"));
			anchor.setStarttime(json.optString("starttime"));
			anchor.setUser_id(json.optString("room_user_id"));
			anchor.setIscollect(json.optInt("collect_zb"));
			anchor.setGh_name(json.optString("gh_name"));
			anchor.setZb_city(json.optString("zb_city"));
			// isImFriend is read as text and parsed; a non-numeric value throws
			// NumberFormatException.
			anchor.setIsImFriend(Integer.valueOf(json.optString("isImFriend")));

			JSONObject zbSunStatus = json.optJSONObject("zb_sunstatus");
			int userstore;
			int sunnum;
			int suncardnum;
			int liveTimeNum;
			int firstSunNum;
			int firstCardNum;
			int firstTimeNum;
			int secondSunNum;
			int secondCardNum;

			// A missing zb_sunstatus or sun_config object, or any non-numeric counter, throws
			// here. The catch then leaves both garden and vote unset while the rest of the room is
			// still built.
			try {

				userstore = Integer.valueOf(zbSunStatus.optString("store"));
				sunnum = Integer.valueOf(zbSunStatus.optString("s"));
				suncardnum = Integer.valueOf(zbSunStatus.optString("ct"));
				liveTimeNum = Integer.valueOf(zbSunStatus.optString("lt"));
				firstSunNum = Integer.valueOf(zbSunStatus.optString("t_s"));
				firstCardNum = Integer.valueOf(zbSunStatus.optString("t_c"));
				firstTimeNum = Integer.valueOf(zbSunStatus.optString("t_l"));
				secondSunNum = Integer.valueOf(zbSunStatus.optString("t_s_2"));
				secondCardNum = Integer.valueOf(zbSunStatus.optString("t_c_2"));
				int secondTimeNum = Integer.valueOf(zbSunStatus.optString("t_l_2"));
				int sunPrgMax = json.optJSONObject("sun_config").optInt("interval");
				int islimit = Integer.valueOf(json.optJSONObject("sun_config").optString("isLimit"));

				Garden garden = new Garden();
				garden.setUserStore(userstore);
				garden.setSunNum(sunnum);
				garden.setSunCardNum(suncardnum);
				garden.setLiveTimeNum(liveTimeNum);
				garden.setFirstSunNum(firstSunNum);
				garden.setFirstCardNum(firstCardNum);
				garden.setFirstTimeNum(firstTimeNum);
				garden.setSecondSunNum(secondSunNum);
				garden.setSecondCardNum(secondCardNum);
				garden.setSecondTimeNum(secondTimeNum);

				garden.setSunPrgMax(sunPrgMax);
				garden.setIsLimit(islimit);
				room.setGarden(garden);

				JSONObject vote = json.optJSONObject("vote");
				room.setVoteJson(vote);

			} catch (Exception e) {
				e.printStackTrace();
			}
			//红包
			String game_hongbao = json.optString("game_hongbao");
			// optString gives the field's text, including an object's JSON, which JsonUtil maps to
			// RedPaperInfo. An empty value attaches nothing.
			if (!TextUtils.isEmpty(game_hongbao)) {
				RedPaperInfo redPaperInfo = JsonUtil.parseObject(game_hongbao, RedPaperInfo.class);

				room.setRedPaperInfo(redPaperInfo);

			}

			// optInt gives 0 for a missing level or time.
			JSONObject tjhc_box = json.optJSONObject("tjhc_box");
			int level = tjhc_box.optInt("level");
			int time = tjhc_box.optInt("time");
			room.setLevel(level);
			room.setTime(time);

			// fubo is turned back into text so JsonUtil can map it onto SubAnchor.
			SubAnchor subAnchor = JsonUtil.parseObject(json.optJSONObject("fubo").toString(), SubAnchor.class);
			room.setSubAnchor(subAnchor);

			room.setAnchor(anchor);
			// The default of 2 keeps code 117 when live_type is missing. A value of 0 gives 115
			// and -1 gives 116, each with its own message, and the room object is still attached
			// in both cases.
			if (json.optInt("live_type", 2) == 0) {
				result.setCode( 115);
				result.setMsg( "非高清视频只支持PC观看");
			}
			if (json.optInt("live_type", 2) == -1) {
				result.setCode( 116);
				result.setMsg( "暂无直播");
			}
			// d_sok gives a second host and port, stored as dh and dp beside the main h and p.
			JSONObject dsok = json.optJSONObject("d_sok");
			String dsokHost = dsok.optString("h");
			int dsokPort = dsok.optInt("p");
			room.setDh(dsokHost);
			room.setDp(dsokPort);
			result.setObject( room);

		}


		return result;

	}

	/**
	 * Same success rule as parseResultAcceptingCancel, but msg is not copied. A missing errorcode
	 * defaults to 0, which is not success.
	 */
	public Result parseCheckResult(JSONObject json) {
		Result result = new Result();
		int errorCode = json.optInt("errorcode", 0);
		if (errorCode == 1 || errorCode == -2) {
			result.setCode(200);
		}
		return result;
	}








	public void joinRoom(int requestCode, String roomUserId, RequestCallback callBack) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "userJoinRoom");
		values.put("room_user_id", roomUserId);
		sendRequest(requestCode, values, callBack);

	}

	/**
	 * Uses request code 0 and passes no callback.
	 */
	public void sendShareResult(String shareTo, String result) {

		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "ShareResult");
		values.put("share_to", shareTo);
		values.put("share_rs", result);
		sendRequest(0, values, null);

	}

	/**
	 * The UserAction senders differ only in type: 3, 4 or 7. Each sends the room id as both
	 * room_user_id and to_user_id, with attribute and param set to 0.
	 */
	public void sendUserActionType3(int requestCode, String roomUserId, RequestCallback callback) {


		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "UserAction");
		values.put("type", "3");
		values.put("room_user_id", roomUserId);
		values.put("to_user_id", roomUserId);
		values.put("attribute", String.valueOf(0));
		values.put("param", String.valueOf(0));
		sendRequest(requestCode, values, callback);

	}

	public void sendUserActionType4(int requestCode, String roomUserId, RequestCallback callback) {

		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "UserAction");
		values.put("type", "4");
		values.put("room_user_id", roomUserId);
		values.put("to_user_id", roomUserId);
		values.put("attribute", String.valueOf(0));
		values.put("param", String.valueOf(0));
		sendRequest(requestCode, values, callback);

	}

	public void getPartCarNum(int requestCode, String roomUserId, RequestCallback callback) {

		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getPartCarNum");
		values.put("room_user_id", roomUserId);
		sendRequest(requestCode, values, callback);

	}

	public void sendUserActionType7(int requestCode, String roomUserId, RequestCallback callback) {

		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "UserAction");
		values.put("type", "7");
		values.put("room_user_id", roomUserId);
		values.put("to_user_id", roomUserId);
		values.put("attribute", String.valueOf(0));
		values.put("param", String.valueOf(0));
		sendRequest(requestCode, values, callback);

	}
}
