/*
 * Builds the personal-space requests: moods, photo wall, anchor album, likes, deletion, and anchor
 * events with their comments. Each is a "do" action plus string params passed to
 * BaseRequest.sendRequest. parseSnsIndex and parsePhotos turn replies into typed Results through
 * the shared parseList. Comment replies go through dispatchComments to an Android Handler. The
 * Handler overload of requestEventComments wraps the callback version, so both success and failure
 * end in one posted Message.
 */
package com.sylera.ishow.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.AlbumPhotoBean;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.service.ShowApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：私房（心情、照片墙、主播相册、点赞、评论）的请求
 */
public class SnsRequest extends BaseRequest {

	/** 关注主播的心情：do=snsIndex */
	public void requestSnsIndex(int requestId, RequestCallback callback, String page, String num, String lastTime) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "snsIndex");
		params.put("page", page);
		params.put("num", num);
		params.put("lasttime", lastTime);
		sendRequest(requestId, params, callback);
	}

	/** 自己发表的心情：do=getMySnsMsg */
	public void requestMySnsMsgs(int requestId, RequestCallback callback, String page, String num) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getMySnsMsg");
		params.put("page", page);
		params.put("num", num);
		sendRequest(requestId, params, callback);
	}

	/** 照片墙：do=snsPhotoWall，order 为空是最新，"like" 是精选 */
	public void requestPhotoWall(int requestId, RequestCallback callback, String page, String more, String order,
			String num) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "snsPhotoWall");
		params.put("page", page);
		params.put("more", more);
		params.put("order", order);
		params.put("num", num);
		sendRequest(requestId, params, callback);
	}

	/** 主播相册：do=snsZbPhotos */
	public void requestZbPhotos(int requestId, RequestCallback callback, String page, String roomUserId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "snsZbPhotos");
		params.put("page", page);
		params.put("room_user_id", roomUserId);
		sendRequest(requestId, params, callback);
	}

	/** 点赞（optype 1）或取消（optype 2）：do=snsMsgLike */
	public void requestMsgLike(int requestId, RequestCallback callback, String msgId, String msgUserId, String opType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "snsMsgLike");
		params.put("msgid", msgId);
		params.put("msg_userid", msgUserId);
		params.put("optype", opType);
		sendRequest(requestId, params, callback);
	}

	/** 删除自己的心情：do=delSnsMsg */
	public void requestDeleteMood(int requestId, RequestCallback callback, String msgId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "delSnsMsg");
		params.put("msgid", msgId);
		sendRequest(requestId, params, callback);
	}

	/** 主播的动态：do=getAnchorpersonEvent */
	public void requestAnchorEvents(int requestId, RequestCallback callback, String roomUserId, int page) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getAnchorpersonEvent");
		params.put("room_user_id", roomUserId);
		// page arrives as an int here, while the other list calls take strings, so it is converted
		// before being put.
		params.put("page", String.valueOf(page));
		sendRequest(requestId, params, callback);
	}

	/** 一条动态的评论：do=getEventComment */
	public void requestEventComments(int requestId, RequestCallback callback, String mid, String page, String num) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getEventComment");
		params.put("mid", mid);
		params.put("page", page);
		params.put("num", num);
		sendRequest(requestId, params, callback);
	}

	/** Moods of the reply's data; the id is totalCount. Null when there is no reply or no data array. */
	public Result<ArrayList<SnsMood>> parseSnsIndex(int requestId, JSONObject json) {
		// The anonymous TypeToken subclass keeps the element type at runtime, which Gson needs to
		// build SnsMood objects; a plain ArrayList.class would give untyped maps.
		return parseList(requestId, json, new TypeToken<ArrayList<SnsMood>>() {}.getType());
	}

	/** Photos of the reply's data; the id is totalCount. Null when there is no reply or no data array. */
	public Result<ArrayList<AlbumPhotoBean>> parsePhotos(int requestId, JSONObject json) {
		return parseList(requestId, json, new TypeToken<ArrayList<AlbumPhotoBean>>() {}.getType());
	}

	private <T> Result<ArrayList<T>> parseList(int requestId, JSONObject json, Type type) {
		// optJSONArray also gives null when data holds an object or a string, so that case returns
		// null as well.
		JSONArray array = json == null ? null : json.optJSONArray("data");
		if (array == null) {
			return null;
		}
		// fillMissingFields runs before Gson reads the array, so whatever it changes is already in
		// the string being parsed.
		ShowApi.fillMissingFields(array);
		ArrayList<T> list = new Gson().fromJson(array.toString(), type);
		Result<ArrayList<T>> result = new Result<ArrayList<T>>(requestId, list);
		// A missing errorcode or totalCount reads as 0, so a reply with data but no count gives id
		// 0.
		result.setCode(json.optInt("errorcode"));
		result.setId(json.optInt("totalCount"));
		return result;
	}

	/** getEventComment whose reply (or failure) goes to the handler as dispatchComments posts it. */
	public void requestEventComments(int requestId, String mid, String page, String num, final Handler handler) {
		// Whatever id the callback reports becomes arg1 of the posted Message, and arg2 is always
		// 0 on this path.
		requestEventComments(requestId, new RequestCallback() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute(int id, JSONObject json) {
				dispatchComments(id, 0, json, handler);
			}

			@Override
			public void onError(int id, Exception error) {
				// The exception is dropped, and the null json makes dispatchComments post what -1,
				// the same as a reply without data.
				dispatchComments(id, 0, null, handler);
			}
		}, mid, page, num);
	}

	/**
	 * Posts the comments of a getEventComment reply to the handler: what 0 with the list, 1 when the
	 * page is empty, -1 when the reply has no data.
	 */
	public void dispatchComments(int requestId, int arg, JSONObject json, Handler handler) {
		JSONArray array = json == null ? null : json.optJSONArray("data");
		// The Message starts as what -1, with arg1 requestId and arg2 arg, and stays -1 unless a
		// data array is found.
		Message msg = handler.obtainMessage(-1, requestId, arg);
		if (array != null) {
			ArrayList<MsgComment> comments = new Gson().fromJson(array.toString(),
					new TypeToken<ArrayList<MsgComment>>() {}.getType());
			// Example: data [] gives what 1 with an empty list as obj, and data holding two
			// comments gives what 0 with a list of two.
			msg.what = comments.isEmpty() ? 1 : 0;
			msg.obj = comments;
		}
		// Whichever branch ran, exactly one message is sent.
		handler.sendMessage(msg);
	}
}
