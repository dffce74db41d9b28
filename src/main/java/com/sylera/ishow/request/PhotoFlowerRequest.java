/*
 * Sends the two flower calls. getPhotoFlowerInit fetches the options. sendPhotoFlower posts the
 * gid and num of a chosen GiftFlowerBean. Both go through BaseRequest.sendRequest with the
 * caller's id and callback.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.GiftFlowerBean;
import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

/**
 * 描述：给照片、主播送鲜花。初始化的回复含 desc[]（各档数量）、dou、gift{url,dou,gname,gid}、show_link、
 * link_title、link_url；送花的回复含 errorcode（-2 余额不足）、dou、flower_num。
 */
public class PhotoFlowerRequest extends BaseRequest {

	public void getPhotoFlowerInit(int requestId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getPhotoFlowerInit");
		sendRequest(requestId, params, callback);
	}

	/** msgId is empty when the flowers go to the anchor rather than to one photo. */
	public void sendPhotoFlower(int requestId, String toUserId, String msgId, GiftFlowerBean gift,
			RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "sendPhotoFlower");
		params.put("to_user_id", toUserId);
		// msgid is always put, so for the anchor it stays in the map as an empty value.
		params.put("msgid", msgId);
		// gift must not be null, because gid and num are read from it here.
		params.put("gid", gift.getGid());
		params.put("num", String.valueOf(gift.getNum()));
		sendRequest(requestId, params, callback);
	}
}
