/*
 * Builds signed request URLs for the show service and sends them through AQuery, handing each JSON
 * response to a callback object that reports back through a LoadCompleteListener or an Android
 * Handler. Most request methods format an endpoint with the user hex and client info, then pass it
 * to buildUrl, which strips the text null and appends a fragment from buildSignedQuery. The
 * signature mixes the URL's parameter values with a screen-derived seed, a native token, the
 * current time and an optional server clock offset. Comment, publish and search sign raw values
 * but send encoded ones, while the Weibo and partner logins skip signing.
 */
package com.sylera.ishow.service;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.gson.Gson;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Constants;
import com.sylera.ishow.bean.GoodsInfo;
import com.sylera.ishow.bean.GoodsItem;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.bean.WeiBoUserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.util.ApiUtils;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.AppPrefs;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.client.HttpClient;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责秀场API访问
 */
public class ShowApi {
	/**
	 * token
	 */
	private static String playToken;
	static Logger logger = LoggerFactory.getLogger(ShowApi.class);
	public static boolean enabled;

	/**
	 * Returns the logged-in user's hex id, or an empty string when no UserBean is set, so requests
	 * built with it still format without throwing. A user whose hex is null yields null, which
	 * String.format renders as the text null and buildUrl then strips.
	 */
	public static String getUserHex() {
		UserBean userBean = WoleApplication.getInstance().getUserBean();
		return (userBean == null) ? "" : userBean.getUser_hex();
	}

	/**
	 * 生成安全的请求地址
	 * 
	 * @param oldUrl
	 *            原始地址
	 * @return 请求地址
	 */
	public static String buildSignedQuery(Context context, String oldUrl) {
		// 获取时间戳
		String t = System.currentTimeMillis() + "";
		// Offset in seconds between the server and device clocks, or empty when no server
		// timestamp is known; it joins the signed values and is sent as ts only when non-empty.
		String td = getTimeDifference();

		// 计算token值
		ArrayList<String> params = MiscUtils.getUrlParamValues(oldUrl);
		// strings[0] is the seed, which is sent in clear as seed; strings[1] is the native token,
		// which joins the signed values but never appears in the returned fragment.
		String[] strings = getSeedAndToken(context);
		params.add(strings[0]);
		params.add(strings[1]);
		params.add(t);
		if (!TextUtils.isEmpty(td)) {
			params.add(td);
		}
		// Sorting makes the signature independent of parameter order. The sort compares strings,
		// so digits order as text: for URL values 10 and abc, seed 3, token k and time 1700, the
		// joined string is 10,1700,3,abc,k before hashing.
		Collections.sort(params);
		StringBuilder paramsString = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			paramsString.append(params.get(i) + ",");
		}
		// The list always holds at least seed, token and time, so it is never empty and cutting
		// the last character only removes the trailing comma.
		String sign = MiscUtils.md5(paramsString.substring(0,
				paramsString.length() - 1));
		// The fragment starts with an ampersand, so callers must append it to a URL that already
		// has a query string; the time sent as t is the same value that was signed.
		String newUrl = "";
		if (!TextUtils.isEmpty(td)) {
			newUrl = "&t=" + t + "&token=" + sign + "&ts=" + td + "&seed=" + strings[0];
		} else {
			newUrl = "&t=" + t + "&token=" + sign + "&seed=" + strings[0];
		}
		return newUrl;
	}

	public static String appendSignedQuery(Context context, String oldUrl,
			String questionSign) {
		// Signs the values found in oldUrl but prefixes the fragment with questionSign instead, so
		// a caller can sign one form of a URL and send another; oldUrl itself is not part of the
		// returned string.
		return questionSign + buildSignedQuery(context, oldUrl);
	}

	// 将url生成正确的请求地址：
	public static String buildUrl(Context context, String url) {
		// Every occurrence of the text null is removed, which clears null arguments that
		// String.format rendered as null, and also any value that contains those letters. The
		// signature is then computed over the cleaned URL, so the signed and sent values stay
		// identical.
		url = url.replace("null", "");

		return url + buildSignedQuery(context, url);
	}

	/**
	 * 开启推送
	 * 
	 * @param context
	 * @param ref
	 * @param user
	 * @param flag
	 */
	public static void startPushWithPrefs(final Context context,
			AQuery ref, UserBean user, boolean flag) {
		// Chooses the push mode from two preferences that both default to true: ShowNotice on with
		// zb_kb on gives 1, ShowNotice on with zb_kb off gives 3, and ShowNotice off gives 2
		// whatever zb_kb holds.
		int msg = 0;
		AppPrefs prefs = AppPrefs.getInstance(context);
		if (prefs.getBoolean("ShowNotice", true)) {
			if (!prefs.getBoolean("zb_kb", true))
				msg = 3;
			else
				msg = 1;
		} else {
			msg = 2;
		}
		// The start-service flag and the chosen mode are passed on unchanged to startPush.
		startPush(context, ref, user, flag, msg);
	}

	public static void stopPushService(Context context) {
		AppLog.debug("====MQTTSTOP=======");
		// Logs a debug marker and then stops the push service through PushService.stop with the
		// given context.
		PushService.stop(context);
	}

	/**
	 * 开启推送
	 * 
	 * @param context
	 * @param ref
	 * @param user
	 * @param flag
	 *            是否启动服务
	 * @param msg
	 */
	public static void startPush(final Context context, AQuery ref,
			final UserBean user, final boolean flag, final int msg) {
		// The handler is created before the user check, so with a null user no request is sent and
		// the handler is simply dropped.
		Handler msgHandler = new MqttStartHandler(context, flag);
		// The Android ID from secure settings is used as the device id in the subscription URL.
		if (user != null)
			subscribePush(ref, msg, user.getUser_hex(), Settings.Secure
					.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID), msgHandler);
	}

	/**
	 * 订阅mqtt
	 * 
	 * @param ref
	 * @param msg
	 * @param user
	 * @param deviceId
	 */
	public static void subscribePush(AQuery ref, int msg, String user,
			String deviceId, final Handler msgHandler) {
		// PROTOCOL_PUSH_SERVICE is formatted with mode, user, device id and client info in that
		// order, so its placeholders must follow this sequence.
		String url = String.format(Constants.PROTOCOL_PUSH_SERVICE, msg, user,
				deviceId, ClientInfoUtil.getClientInfo(ref.getContext()));
		// TokenCallback receives the JSON response and reports through msgHandler; like every
		// request here, it sets the User-Agent header from ClientInfoUtil.
		ref.ajax(buildUrl(ref.getContext(), url), JSONObject.class,
				new TokenCallback(msgHandler).header("User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}


	/**
	 * 获取站内信
	 * 
	 * @param ref
	 */
	public static void fetchNewMessages(AQuery ref) {
		// Requests new messages for the current user; no listener is passed, so the response goes
		// only to EmptyCallback.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=newMsg&user_hex=%s&client_info=%s",
						getUserHex(), ClientInfoUtil
								.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new EmptyCallback().header("User-Agent",
						ClientInfoUtil
								.getUserAgent(WoleApplication.getInstance())));

	}

	/**
	 * 获取消息列表
	 * 
	 * @param ref
	 * @param pageIndex
	 * @param callback
	 */
	public static void getMessages(AQuery ref, int pageIndex,
			LoadCompleteListener callback) {
		// Page size is fixed at 15; pageIndex is sent as given, and MessageListCallback hands the
		// parsed page to callback.
		int pageSize = 15;
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getMsg&page=%d&num=%d&user_hex=%s&client_info=%s",
						pageIndex, pageSize, getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new MessageListCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取城市列表
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void getCityList(AQuery ref, int callbackCode,
			LoadCompleteListener callback) {
		// callbackCode travels with CityListCallback so the listener can tell which request
		// completed.
		String url = String.format(Constants.PROTOCOL_GET_CITY_LIST,
				getUserHex(), ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new CityListCallback(callback, callbackCode).header(
						"User-Agent", ClientInfoUtil
								.getUserAgent(WoleApplication.getInstance())));

	}

	/**
	 * 获取随机推荐主播
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void getRandomAnchor(AQuery ref, int callbackCode,
			LoadCompleteListener callback) {
		// Same pattern as getCityList, with AnchorCallback receiving the response and the callback
		// code.
		String url = String.format(Constants.PROTOCOL_GET_RANDOM_ANCHOR,
				getUserHex(), ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new AnchorCallback(callback, callbackCode).header("User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取我的秀客
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void getMyIshow(AQuery ref, int callbackCode,
			String userId, LoadCompleteListener callback) {
		// Uses the given userId instead of getUserHex, and client info from the application
		// context through getClientInfo rather than from the AQuery context.
		String url = String.format(Constants.PROTOCOL_MYISHOW, userId,
				getClientInfo());
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new UserInfoCallback(callback, userId, callbackCode).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取排行榜
	 * 
	 * @param ref
	 * @param type
	 * @param pageIndex
	 * @param callback
	 */
	public static void getTopList(AQuery ref, int type, int pageIndex,
			LoadCompleteListener callback) {
		// type and pageIndex fill the first two placeholders of PROTOCOL_GET_TOP_LIST; no user hex
		// is sent.
		String url = String.format(Constants.PROTOCOL_GET_TOP_LIST, type,
				pageIndex, ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new AnchorListHandler(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 验证账号是否可用
	 * 
	 * @param ref
	 * @param account
	 * @param requestCode
	 * @param callback
	 */
	public static void checkAccount(AQuery ref, String account, int requestCode,
			LoadCompleteListener callback) {
		// account is formatted in without URL encoding, so its raw text is both signed and sent.
		String url = String
				.format("http://user.liveshow.example/index.php?action=Reg&do=AppCheckUser&client=1&account=%s",
						account);
		ref.ajax(buildUrl(ref.getContext(), url), JSONObject.class,
				new BooleanResultCallback(callback, requestCode).header("User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication.getInstance())));
	}

	/**
	 * 微博登陆/绑定
	 * 
	 * @param ref
	 * @param requestCode
	 * @param bindInfo
	 * @param source
	 * @param uid
	 *            微博登陆后的用户id
	 * @param access_token
	 *            微博登陆后生成的用户token
	 * @param callback
	 */
	public static void loginWeibo(AQuery ref, int requestCode,
			WeiBoUserBean bindInfo, String source, String uid,
			String access_token, LoadCompleteListener callback) {
		// Only the nickname and access token are URL-encoded, each only when non-empty; if UTF-8
		// were unavailable the exception is printed and the unencoded values are used.
		String nickname = bindInfo.getName();
		try {
			if (!TextUtils.isEmpty(nickname)) {
				nickname = URLEncoder.encode(nickname, "utf-8");
			}
			if (!TextUtils.isEmpty(access_token)) {
				access_token = URLEncoder.encode(access_token, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The token parameter here is ApiUtils.computeSign over the unencoded name, source, uid
		// and the fixed string android, not a buildSignedQuery signature; source and uid are sent
		// unencoded.
		String url = String
				.format("http://user.liveshow.example/index.php?action=OAuth&do=AppLogin&from=android&tag=%s&uid=%s&name=%s&access_token=%s&token=%s&client_info=%s",
						source, uid, nickname, access_token, ApiUtils
								.computeSign(bindInfo.getName(), source, uid,
										"android"), getClientInfo());
		// Sent without buildUrl, so no t, seed or ts fragment is added and null text is not
		// stripped; WeiBoBindHandler also receives the bind info, ref and source.
		ref.ajax(url, JSONObject.class, new WeiBoBindHandler(bindInfo,
				requestCode, callback, ref, source).header("User-Agent",
				ClientInfoUtil.getUserAgent(WoleApplication.getInstance())));
	}

	/**
	 * 获取萌太阳当前信息
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void getMySunStatus(AQuery ref, int callbackCode,
			LoadCompleteListener callback) {
		// Client info here comes from the application context through getClientInfo;
		// CountLimitCallback gets the callback code.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getMySunStatus&user_hex=%s&client_info=%s",
						getUserHex(), getClientInfo());
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new CountLimitCallback(callback, callbackCode).header(
						"User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 领取奖励
	 * 
	 * @param ref
	 * @param requestCode
	 * @param boxLevel
	 * @param callback
	 */
	public static void getTjhcAward(AQuery ref, int requestCode,
			int boxLevel, LoadCompleteListener callback) {
		// boxLevel is formatted as an integer into the boxlevel parameter before signing.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getTjhcAward&boxlevel=%d&user_hex=%s&client_info=%s",
						boxLevel, getUserHex(), getClientInfo());
		ref.ajax(buildUrl(ref.getContext(), url), JSONObject.class,
				new AwardCallback(callback, requestCode).header("User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 区域数据排行
	 * 
	 * @param ref
	 * @param requestCode
	 * @param type
	 * @param tid
	 * @param pageIndex
	 * @param callback
	 */
	public static void getAreaData(AQuery ref, int requestCode, int type,
			String tid, int pageIndex, LoadCompleteListener callback) {
		// requestCode is the first URL argument, and pageIndex is handed to AreaAnchorListCallback
		// in the slot where getAnchorsByProvince passes its request code.
		String url = String.format(Constants.PROTOCOL_GET_AREA_DATA,
				requestCode, type, getUserHex(), tid, pageIndex,
				ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new AreaAnchorListCallback(pageIndex, callback).header("User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));

	}

	/**
	 * 周星主播列表
	 * 
	 * @param ref
	 * @param requestCode
	 * @param pageIndex
	 * @param tid
	 * @param callback
	 */
	public static void getWeekStar(AQuery ref, int requestCode,
			int pageIndex, int tid, LoadCompleteListener callback) {
		// Page size is fixed at 15 and formatted after requestCode; AnchorListFallbackHandler gets
		// only the listener.
		int num = 15;
		String url = String.format(Constants.PROTOCOL_GET_WEEK_STAR,
				requestCode, num, getUserHex(), pageIndex, tid,
				ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new AnchorListFallbackHandler(callback).header("User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 按省份获取主播
	 * 
	 * @param ref
	 * @param requestCode
	 * @param province
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public static void getAnchorsByProvince(AQuery ref, int requestCode,
			String province, int pageIndex, int pageSize,
			LoadCompleteListener callback) {
		// province is inserted unencoded; unlike getAreaData, requestCode rather than a page index
		// goes to AreaAnchorListCallback.
		String url = String.format(Constants.PROTOCOL_GET_ANCHOR_BY_PROVINCE,
				province, getUserHex(), pageIndex, pageSize,
				ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new AreaAnchorListCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取礼包列表
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void getGiftBagList(AQuery ref, int callbackCode,
			String roomUserId, Handler callback) {
		// The getGiftBagList URL carries roomUserId in the user_hex slot, not the logged-in user's
		// hex.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getGiftBagList&user_hex=%s&client_info=%s",
						roomUserId, ClientInfoUtil.getClientInfo(ref
								.getContext()));
		String newUrl = "";
		// A negative callbackCode swaps in the getGiftListInfo endpoint, which carries only client
		// info; for example -1 requests getGiftListInfo, while 0 or above requests the room's
		// getGiftBagList.
		if (callbackCode < 0) {
			newUrl = "http://www.liveshow.example/index.php?action=Phone/Android&do=getGiftListInfo&client_info="
					+ ClientInfoUtil.getClientInfo(ref.getContext());
		} else {
			newUrl = url;
		}
		// The code is passed to SendDataCallback, which reports through a Handler rather than a
		// LoadCompleteListener.
		ref.ajax(buildUrl(ref.getContext(), newUrl), JSONObject.class,
				new SendDataCallback(callbackCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 收获萌太阳
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void collectSunFlower(AQuery ref, int callbackCode,
			String roomUserId, LoadCompleteListener callback) {
		// roomUserId is the last placeholder, after user hex and client info.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=collectSunFlower&user_hex=%s&client_info=%s&room_user_id=%s",
						getUserHex(), getClientInfo(), roomUserId);
		// Signing is done as a separate step here, with the same result as inlining buildUrl into
		// the call.
		url = buildUrl(ref.getContext(), url);
		ref.ajax(
				url,
				JSONObject.class,
				new LimitCountCallback(callback, callbackCode).header(
						"User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 赠送萌太阳
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void sendSun(AQuery ref, int callbackCode,
			String roomUserId, LoadCompleteListener callback) {
		// Same request shape as collectSunFlower, but for sendSun, with LimitStatusHandler
		// handling the reply.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=sendSun&user_hex=%s&client_info=%s&room_user_id=%s",
						getUserHex(), getClientInfo(), roomUserId);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new LimitStatusHandler(callback, callbackCode).header(
						"User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取房间排行榜
	 * 
	 * @param ref
	 * @param roomUserId
	 * @param pageIndex
	 * @param callback
	 */
	public static void getRoomRank(AQuery ref, String roomUserId,
			int pageIndex, int requestCode, LoadCompleteListener callback) {
		// Room id and page are formatted in before client info; no user hex is included.
		String url = String.format(Constants.PROTOCOL_ROOM_RANK_LIST,
				roomUserId, pageIndex, ClientInfoUtil.getClientInfo(ref
						.getContext()));
		// Logs the URL before signing, at verbose level under the tag sshww.
		Log.v("sshww", url);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new AnchorListRequestHandler(callback, requestCode).header(
						"User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 兑换
	 * 
	 * @param ref
	 * @param requestCode
	 * @param callback
	 * @param gid
	 *            商品ID
	 */
	public static void integralExchange(AQuery ref, int requestCode,
			LoadCompleteListener<Result> callback, String gid) {
		// gid is inserted unencoded after client info; DelegatingCallbackCopy takes the listener
		// first, then the request code.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=integralExchange&user_hex=%s&client_info=%s&gid=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()), gid);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new DelegatingCallbackCopy(callback, requestCode).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 设置用户权限
	 * 
	 * @param ref
	 * @param requestCode
	 * @param room_user_id
	 * @param first_key
	 * @param identity
	 * @param callback
	 */
	public static void setUserPermission(AQuery ref, int requestCode,
			String room_user_id, String first_key, String identity,
			int opttively, LoadCompleteListener callback) {
		// requestCode is formatted into the URL as its first argument, while opttively is handed
		// only to ResultMessageCallback.
		String url = String.format(Constants.PROTOCOL_USER_PERMISSION,
				requestCode, room_user_id, first_key, identity,
				ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new ResultMessageCallback(callback, opttively, requestCode)
						.header(
								"User-Agent",
								ClientInfoUtil.getUserAgent(WoleApplication
										.getInstance())));

	}

	/**
	 * 给动态增加评论
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param roomUserId
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void snsComment(AQuery ref, int callbackCode,
			String msgId, String msgUser, String roomUserId, String content,
			LoadCompleteListener callback) {
		// roomUserId must not be null, since equals is called on it.
		String url = "";
		// A roomUserId of 0 leaves out reply_to; any other value is sent as reply_to.
		if (roomUserId.equals("0")) {
			url = String
					.format("http://www.liveshow.example/index.php?action=Phone/Android&do=snsComment&msgid=%s&msguser=%s&content=%s&user_hex=%s&client_info=%s",
							msgId, msgUser, content, getUserHex(),
							ClientInfoUtil.getClientInfo(ref.getContext()));
		} else {
			url = String
					.format("http://www.liveshow.example/index.php?action=Phone/Android&do=snsComment&msgid=%s&msguser=%s&reply_to=%s&content=%s&user_hex=%s&client_info=%s",
							msgId, msgUser, roomUserId, content, getUserHex(),
							ClientInfoUtil.getClientInfo(ref.getContext()));
		}

		// The signature is computed over the URL holding the raw content text; only the returned
		// fragment is kept.
		url = buildSignedQuery(ref.getContext(), url);
		String questionSign = "";
		// Single-argument URLEncoder.encode uses the platform default charset; the encoded content
		// appears only in the URL that is actually sent.
		content = URLEncoder.encode(content);
		if (roomUserId.equals("0")) {
			questionSign = String
					.format("http://www.liveshow.example/index.php?action=Phone/Android&do=snsComment&msgid=%s&msguser=%s&content=%s&user_hex=%s&client_info=%s",
							msgId, msgUser, content, getUserHex(),
							ClientInfoUtil.getClientInfo(ref.getContext()));
		} else {
			questionSign = String
					.format("http://www.liveshow.example/index.php?action=Phone/Android&do=snsComment&msgid=%s&msguser=%s&reply_to=%s&content=%s&user_hex=%s&client_info=%s",
							msgId, msgUser, roomUserId, content, getUserHex(),
							ClientInfoUtil.getClientInfo(ref.getContext()));
		}
		// The sent request is the encoded URL plus a fragment signed over the unencoded one;
		// buildUrl's null removal is not applied on this path.
		questionSign = questionSign + url;
		ref.ajax(
				questionSign,
				JSONObject.class,
				new ResultCodeCallback(callback, callbackCode).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 推荐动态
	 * 
	 * @param ref
	 * @param msgid
	 * @param room_user_id
	 * @param callbackCode
	 *            回调标识
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void recommendSnsMessage(AQuery ref, String msgid,
			String room_user_id, int callbackCode, LoadCompleteListener callback) {
		// SnsMoodCallback receives the reply together with the callback code; msgid and
		// room_user_id are inserted unencoded.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=snsOneRecommend&msgid=%s&room_user_id=%s&user_hex=%s&client_info=%s",
						msgid, room_user_id, getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new SnsMoodCallback(callback, callbackCode).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));

	}

	/**
	 * 发布说说
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param text
	 * @param imgUrl
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void publishSns(AQuery ref, int callbackCode,
			String text, String imgUrl, LoadCompleteListener callback) {

		// This first URL, with the raw text, exists only to produce the signature.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=snsPublish&text=%s&img=%s&video=&user_hex=%s&client_info=%s",
						text, imgUrl, getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		url = buildSignedQuery(ref.getContext(), url);
		// text is encoded only in the sent URL; imgUrl is left as given in both the signed and
		// sent forms.
		String questionSign = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=snsPublish&text=%s&img=%s&video=&user_hex=%s&client_info=%s",
						URLEncoder.encode(text), imgUrl, getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));

		questionSign = questionSign + url;
		ref.ajax(
				questionSign,
				JSONObject.class,
				new SnsPublishCallback(callback, callbackCode).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取上传图片key
	 * 
	 * @param ref
	 * @param callbackCode
	 *            回调标识
	 * @param callback
	 *            回调来确定该干什么
	 */
	public static void getSnsUploadKey(AQuery ref, int callbackCode,
			LoadCompleteListener callback) {
		// A different script path, but signed the same way through buildUrl; UploadCallback
		// handles the key response.
		String url = String
				.format("http://www.liveshow.example/xapi/get_sns_upimg_key.php?os=Android&user_hex=%s&client_info=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new UploadCallback(callback, callbackCode).header("User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 修改昵称
	 * 
	 * @param ref
	 * @param user
	 * @param nickname
	 * @param callbackCode
	 * @param callback
	 */
	public static void updateNickname(AQuery ref, UserBean user,
			String nickname, int callbackCode,
			LoadCompleteListener callback) {
		// user must be non-null; nickname is inserted without encoding, so its raw text is both
		// signed and sent.
		String url = String.format(Constants.PROTOCOL_UPDATE_NICKNAME,
				user.getUser_hex(), nickname,
				ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new NicknameCallback(callback, callbackCode).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取更多推荐
	 * 
	 * @param ref
	 * @param mPageSize
	 * @param page
	 * @param userHex
	 * @param callback
	 */
	public static void getRecommendTop(AQuery ref,int mPageSize, int page, String userHex,
			LoadCompleteListener callback) {
		// Uses the caller's userHex rather than getUserHex; num comes before page in the format
		// arguments.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getRecommendTopMore&num=%d&page=%d&user_hex=%s&client_info=%s",mPageSize, page, userHex, ClientInfoUtil.getClientInfo(ref.getContext()));

		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new DispatchCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 发现更多
	 * 
	 * @param ref
	 * @param callback
	 */
	public static void findAnchors(AQuery ref,
			LoadCompleteListener callback) {
		// DispatchCallback-style handling here is done by RankMapCallback, which gets only the
		// listener and no request code.
		String url = String.format(Constants.PROTOCOL_FIND, getUserHex(),
				ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new RankMapCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取主播/用户列表
	 * 
	 * @param ref
	 * @param userHex
	 * @param pageIndex
	 * @param type
	 * @param callback
	 */
	public static void getUserList(AQuery ref, String userHex,
			int pageIndex, int type, int playCode, LoadCompleteListener callback) {
		// Page size is fixed at 10; type is the last format argument, after client info, so
		// PROTOCOL_USER_LIST must place it last; playCode goes only to AnchorPageHandler.
		int pageSize = 10;
		String url = String.format(Constants.PROTOCOL_USER_LIST, userHex,
				pageIndex, pageSize,
				ClientInfoUtil.getClientInfo(ref.getContext()), type);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new AnchorPageHandler(callback, playCode).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 设置座驾状态
	 * 
	 * @param ref
	 * @param carId
	 * @param status
	 * @param callback
	 */
	public static void setMyCar(AQuery ref, int requestCode,
			String carId, boolean status, LoadCompleteListener<Result> callback) {
		// status is sent as 1 for true and 0 for false; carId is inserted unencoded.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=setMyCar&user_hex=%s&client_info=%s&carid=%s&status=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()),
						carId, status ? "1" : "0");
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new PropInfoListCheckedCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取推送信息
	 * 
	 * @param ref
	 * @param callback
	 */
	public static void getPushInfo(AQuery ref, Handler callback) {
		// No user hex is sent; the reply goes to DataCallback with the given Handler.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getPushInfo&client_info=%s",
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new DataCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取点歌列表
	 * 
	 * @param ref
	 * @param anchor
	 * @param pageIndex
	 * @param callback
	 */
	public static void getSodList(AQuery ref, Anchor anchor,
			int pageIndex, Handler callback) {
		// anchor must be non-null; page size is fixed at 15.
		int pageSize = 15;
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getSODList&room_user_id=%s&page=%d&num=%d&client_info=%s",
						anchor.getUser_id(), pageIndex, pageSize,
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new SongListCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 用户操作
	 * 
	 * @param ref
	 * @param anchor
	 * @param fromId
	 * @param callback
	 */
	public static void performUserAction(AQuery ref, Anchor anchor,
			String fromId, Handler callback) {
		// Fixed values: type 4, attribute 0, param 0.
		int type = 4;
		int attribute = 0;
		int param = 0;
		// The anchor's user id fills both room_user_id and to_user_id, and fromId is sent in the
		// user_hex slot.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=UserAction&type=%d&room_user_id=%s&user_hex=%s&to_user_id=%s&attribute=%s&param=%s&client_info=%s",
						type, anchor.getUser_id(), fromId, anchor.getUser_id(),
						attribute, param,
						ClientInfoUtil.getClientInfo(ref.getContext()));

		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new SimpleStatusCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * type=2 and param=1 are written into the template; toId is sent as attribute, while
	 * to_user_id again holds the anchor's id and fromId is sent as user_hex.
	 */
	public static void performUserActionParam(AQuery ref, Anchor anchor,
			String toId, String fromId, Handler callback) {
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=UserAction&type=2&room_user_id=%s&to_user_id=%s&attribute=%s&param=1&user_hex=%s&client_info=%s",
						anchor.getUser_id(), anchor.getUser_id(),
						toId, fromId,
						ClientInfoUtil.getClientInfo(ref.getContext()));

		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new MessageStringCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 用户操作
	 * 
	 * @param ref
	 * @param anchor
	 * @param fromId
	 * @param callback
	 */
	public static void performUserActionOther(AQuery ref, Anchor anchor,
			String fromId, Handler callback) {
		// Same as performUserAction except for type 3, with ResultStatusCallback handling the
		// reply.
		int type = 3;
		int attribute = 0;
		int param = 0;
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=UserAction&type=%d&room_user_id=%s&user_hex=%s&to_user_id=%s&attribute=%s&param=%s&client_info=%s",
						type, anchor.getUser_id(), fromId, anchor.getUser_id(),
						attribute, param,
						ClientInfoUtil.getClientInfo(ref.getContext()));

		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new ResultStatusCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	// 查询我的房间
	public static void getManagedRooms(AQuery ref, int pageIndex,
			LoadCompleteListener callback) {
		// Reads the hex straight from the UserBean, so a logged-in user is required: with no
		// UserBean this throws a NullPointerException instead of using the empty string that
		// getUserHex returns.
		String user_hex = WoleApplication.getInstance().getUserBean().getUser_hex();
		int pageSize = 15;
		String url = String.format(Constants.PROTOCOL_MANAGED_ROOM, user_hex,
				pageIndex, pageSize,
				ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new AnchorListCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获得任务列表
	 * 
	 * @param ref
	 * @param requestCode
	 * @param callback
	 *            回调
	 */
	public static void getTaskList(AQuery ref, int requestCode,
			LoadCompleteListener<Result> callback) {

		// TaskListZeroCallback takes the request code first and then the listener, the reverse of
		// DelegatingCallback.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=taskList&user_hex=%s&client_info=%s",
						getUserHex(), ClientInfoUtil.getClientInfo(ref
								.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new TaskListZeroCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 确认任务完成
	 * 
	 * @param ref
	 * @param requestCode
	 * @param task_id
	 * @param callback
	 */
	public static void finishTask(AQuery ref, int requestCode, String task_id,
			LoadCompleteListener<Result> callback) {
		// task_id goes last and unencoded; TaskListCallback reports the result.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=taskDone&user_hex=%s&client_info=%s&task_id=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()),
						task_id);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new TaskListCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 
	 * 领取任务奖励
	 * 
	 * @param ref
	 * @param requestCode
	 * @param task_id
	 * @param callback
	 */
	public static void receiveTaskAward(AQuery ref, int requestCode,
			String task_id, LoadCompleteListener<Result> callback) {
		// Same shape as finishTask, but for getAward, with TaskListOneCallback handling the reply.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getAward&user_hex=%s&client_info=%s&task_id=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()),
						task_id);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new TaskListOneCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取我的钥匙
	 * 
	 * @param ref
	 * @param requestCode
	 * @param callback
	 */
	public static void getMyKeys(AQuery ref, int requestCode,
			LoadCompleteListener<Result> callback) {
		// Requires a logged-in user, since the UserBean is read without a null check.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getMyKeys&user_hex=%s&client_info=%s",
						WoleApplication.getInstance().getUserBean().getUser_hex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new ResultMapCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 取得送出去的礼物
	 * 
	 * @param ref
	 * @param pageIndex
	 * @param callback
	 */
	public static void getSentGifts(AQuery ref, int pageIndex,
			LoadCompleteListener callback) {
		// Requires a logged-in user for the same reason; page size is fixed at 15.
		String user_hex = WoleApplication.getInstance().getUserBean().getUser_hex();
		int pageSize = 15;
		String url = String.format(Constants.PROTOCOL_SENT_GIFT, user_hex,
				pageIndex, pageSize,
				ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new SendRecordListCallback(callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 取得活动广告
	 * 
	 * @param ref
	 * @param requestCode
	 * @param callback
	 */
	public static void getActivityAds(AQuery ref, int requestCode,
			LoadCompleteListener<Result> callback) {
		// ActivityListCallback receives the reply with the request code.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getActivityAd&user_hex=%s&client_info=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new ActivityListCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取在售车辆列表
	 * 
	 * @param ref
	 * @param requestCode
	 * @param callback
	 */
	public static void getSellingCars(AQuery ref, int requestCode,
			LoadCompleteListener<Result> callback) {
		// CarInfoListCallback parses the list of cars on sale for the listener.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getSellingCars&user_hex=%s&client_info=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new CarInfoListCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/*
	 * 获取VIP信息
	 */
	public static void getVipInfo(AQuery ref, int requestCode,
			LoadCompleteListener<Result> callback) {
		// SolnotorVipCallback receives the VIP info response.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getVipInfo&user_hex=%s&client_info=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new SolnotorVipCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 买车
	 * 
	 * @param ref
	 * @param requestCode
	 * @param carId
	 * @param count
	 * @param callback
	 */
	public static void buyCar(AQuery ref, int requestCode, String carId,
			String count, LoadCompleteListener<Result> callback) {
		// carId and count are passed as strings and inserted unencoded.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=buyCar&user_hex=%s&client_info=%s&carid=%s&count=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()), carId,
						count);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new MsgOnlyCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取我的车辆
	 * 
	 * @param ref
	 * @param requestCode
	 * @param callback
	 */
	public static void getMyCars(AQuery ref, int requestCode,
			LoadCompleteListener<Result> callback) {
		// PropInfoListCallback is the unchecked counterpart of the one used by setMyCar.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=myCar&user_hex=%s&client_info=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new PropInfoListCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取车辆停靠列表
	 * 
	 * @param ref
	 * @param requestCode
	 * @param anchor
	 * @param callback
	 */
	public static void getPartCarList(AQuery ref, int requestCode,
			String anchor, Handler callback) {
		// anchor here is the room user id string; ParkingListCallback reports through a Handler.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getPartCarList&room_user_id=%s&user_hex=%s&client_info=%s",
						anchor, getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new ParkingListCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 乐乐氛获取中奖记录
	 * 
	 * @param ref
	 * @param requestCode
	 * @param roomId
	 * @param page
	 * @param perPage
	 * @param callback
	 */
	public static void getLelefanRecord(AQuery ref, int requestCode,
			String roomId, int page, int perPage,
			LoadCompleteListener<Result> callback) {
		// page and perPage are formatted as integers after room_user_id.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getLelefanRecord&user_hex=%s&client_info=%s&room_user_id=%s&page=%d&perpage=%d",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()), roomId,
						page, perPage);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new WinRecListCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 搜索主播
	 * 
	 * @param ref
	 * @param keyWord
	 * @param pageIndex
	 * @param callback
	 */
	public static void searchAnchors(AQuery ref, String keyWord,
			int pageIndex, LoadCompleteListener<ArrayList<Anchor>> callback) {
		// url holds the raw keyword for signing and encodedUrl the encoded one for sending; both
		// get the same null removal, so they differ only in how the keyword is encoded.
		String url = String.format(Constants.PROTOCOL_SEARCH, keyWord,
				getUserHex(), ClientInfoUtil.getClientInfo(ref.getContext()));
		String encodedUrl = String.format(Constants.PROTOCOL_SEARCH,
				URLEncoder.encode(keyWord), getUserHex(),
				ClientInfoUtil.getClientInfo(ref.getContext()));
		// pageIndex is not part of the URL; it reaches only AnchorPageCallback.
		ref.ajax(
				encodedUrl.replace("null", "")
						+ buildSignedQuery(ref.getContext(),
								url.replace("null", "")),
				JSONObject.class,
				new AnchorPageCallback(pageIndex, callback).header("User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * Requests the integral goods list; DelegatingCallback gets the listener and then the request
	 * code.
	 */
	public static void integralGoods(AQuery ref, int requestCode,
			LoadCompleteListener<Result> callback) {
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=integralGoods&user_hex=%s&client_info=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new DelegatingCallback(callback, requestCode).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * phone and code are inserted unencoded; SimpleResultCheckedCallback handles the reply.
	 */
	public static void phoneBind(AQuery ref, int requestCode,
			String phone, String code, LoadCompleteListener<Result> callback) {
		String user_hex = getUserHex();
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=phoneBind&user_hex=%s&client_info=%s&phone=%s&code=%s",
						user_hex, ClientInfoUtil.getClientInfo(ref
								.getContext()), phone, code);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new SimpleResultCheckedCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * Requests a verification code for phone; the reply goes to SimpleResultCallback.
	 */
	public static void phoneSendCode(AQuery ref, int requestCode,
			String phone, LoadCompleteListener<Result> callback) {
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=phoneSendCode&user_hex=%s&client_info=%s&phone=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()), phone);
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new SimpleResultCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 抽奖
	 * 
	 * @param ref
	 * @param requestCode
	 * @param type
	 * @param callback
	 */
	public static void lottery(AQuery ref, int requestCode, String type,
			LoadCompleteListener<Result> callback) {
		// Requires a logged-in user, since the UserBean is read without a null check; type goes in
		// unencoded.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=lottery&type=%s&user_hex=%s&client_info=%s",
						type,
						WoleApplication.getInstance().getUserBean().getUser_hex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new MsgTypeCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * Also requires a logged-in user for the same reason.
	 */
	public static void getLotteryData(AQuery ref, int requestCode,
			LoadCompleteListener<Result> callback) {
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getLotteryData&user_hex=%s&client_info=%s",
						WoleApplication.getInstance().getUserBean().getUser_hex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new LuckDrawsCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 获取抽奖记录
	 * 
	 * @param ref
	 * @param requestCode
	 * @param callback
	 */
	public static void getLotteryRecord(AQuery ref, int requestCode,
			LoadCompleteListener callback) {
		// Uses getUserHex, so unlike lottery it does not throw when no user is logged in.
		String url = String
				.format("http://www.liveshow.example/index.php?action=Phone/Android&do=getMyLotteryRecord&user_hex=%s&client_info=%s",
						getUserHex(),
						ClientInfoUtil.getClientInfo(ref.getContext()));
		ref.ajax(
				buildUrl(ref.getContext(), url),
				JSONObject.class,
				new LuckDrawListCallback(requestCode, callback).header(
						"User-Agent", ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	/**
	 * 填补缺少字段
	 * 
	 * @param jsonArray
	 */
	public static void fillMissingFields(JSONArray jsonArray) {
		// The array is changed in place, so callers read the defaults from the same array
		// afterwards; a null array is skipped.
		try {
			if (jsonArray != null) {
				// Logs the whole array at info level before any field is filled.
				AppLog.info(jsonArray.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object element throws JSONException, which ends the loop, so earlier
					// elements stay patched and later ones are not.
					JSONObject com = jsonArray.getJSONObject(i);
					// isHot is added as 0 only when the key is absent.
					if (!com.has("isHot")) {
						jsonArray.getJSONObject(i).put("isHot", 0);
					}
					// opt plus an empty string replaces only a value that is itself an empty
					// string; an absent key becomes the text null and is left alone. The same
					// holds for subtype, cnt_count and forward_count.
					if (TextUtils.isEmpty(com.opt("type") + "")) {
						jsonArray.getJSONObject(i).put("type", 0);
					}
					if (TextUtils.isEmpty(com.opt("subtype") + "")) {
						jsonArray.getJSONObject(i).put("subtype", 0);
					}
					if (TextUtils.isEmpty(com.opt("cnt_count") + "")) {
						jsonArray.getJSONObject(i).put("cnt_count", 0);
					}
					if (TextUtils.isEmpty(com.opt("forward_count") + "")) {
						jsonArray.getJSONObject(i).put("forward_count", 0);
					}
					// optString returns an empty string for an absent key, so flower_num becomes 0
					// both when missing and when empty.
					if (TextUtils.isEmpty(com.optString("flower_num"))) {
						jsonArray.getJSONObject(i).put("flower_num", 0);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 解析道具返回结果
	static void parseGoodsResult(JSONObject response,
			LoadCompleteListener<Result> callback, int requestCode) {
		// The result carries the request code so the listener can match the reply to its request.
		Result result = new Result();
		result.setRequestCode(requestCode);
		// A null response reaches the listener as null, not as a Result holding the request code.
		if (response == null) {
			if (callback != null) {
				callback.loadComplete(null);
			}
		} else {
			// A missing errorcode reads as 0 and is handled like any code other than 1: msg is set
			// but no goods are attached.
			int code = response.optInt("errorcode");
			result.setCode(code);
			result.setMsg(response.optString("msg"));
			// With code 1 the response must contain a data array, since its length is read without
			// a null check.
			if (code == 1) {
				GoodsItem goodsItem = new GoodsItem();
				goodsItem.setScore(response.optString("score"));
				ArrayList<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
				JSONArray jAry = response.optJSONArray("data");
				for (int i = 0; i < jAry.length(); i++) {
					// Each element is converted back to text and mapped onto GoodsInfo with Gson.
					Gson gson = new Gson();
					GoodsInfo goodsInfo = gson.fromJson(jAry.optJSONObject(i)
							.toString(), GoodsInfo.class);
					goodsList.add(goodsInfo);
				}
				goodsItem.setGoodsList(goodsList);
				result.setObject(goodsItem);
			}
			// The listener is called for every non-null response, whether or not a goods list was
			// attached.
			if (callback != null) {
				callback.loadComplete(result);
			}
		}
	}

	/**
	 * Uses the application instance, so client info is available without an AQuery context.
	 */
	public static String getClientInfo() {
		return ClientInfoUtil.getClientInfo(WoleApplication.getInstance());
	}

	/**
	 * Hands every argument to RegisterTask and calls execute; the request and its reporting to
	 * callback are done by that class.
	 */
	public static void register(AQuery ref, HttpClient client,
			int requestCode, String account, String password,
			String nickName, String code, LoadCompleteListener callback) {
		new RegisterTask(account, password, nickName, code, ref, client,
				requestCode, callback).execute();
	}

	/**
	 * LoginTask takes code after ref, an order unlike this method's parameters.
	 */
	public static void login(AQuery ref, int requestCode,
			HttpClient client, String username, String password, String code,
			LoadCompleteListener callback) {
		new LoginTask(username, password, ref, code, client, requestCode,
				callback).execute();
	}

	/**
	 * 加载验证码
	 * 
	 * @param client
	 * @param imageView
	 */
	public static void loadImage(HttpClient client, ImageView imageView) {
		// Fetches the captcha image into imageView through CaptchaImageTask, with no listener.
		new CaptchaImageTask(client, imageView).execute();
	}

	/**
	 * This overload loads from codeUrl and also reports to callback with requestCode.
	 */
	public static void loadImage(HttpClient client, int requestCode,
			String codeUrl, ImageView imageView, LoadCompleteListener callback) {
		new LoginCaptchaTask(codeUrl, client, requestCode, imageView, callback)
				.execute();
	}

	/**
	 * Built by plain concatenation without buildUrl, so userHex and type are neither encoded nor
	 * signed; the response goes only to EmptyCallback.
	 */
	public static void coopLogin(AQuery ref, String type, String userHex) {
		ref.ajax(
				"http://www.liveshow.example/login/phone_coop_api.php?user_hex="
						+ userHex
						+ "&client_info="
						+ ClientInfoUtil.getClientInfo(ref.getContext())
						+ "&type=" + type, JSONObject.class,
				new EmptyCallback().header("User-Agent",
						ClientInfoUtil.getUserAgent(WoleApplication
								.getInstance())));
	}

	// 返回 {seed, 由native生成的token}
	private static String[] getSeedAndToken(Context context) {
		// The seed is the screen code in decimal, and the same integer is passed to the native
		// call.
		int code = ScreenUtils.getScreenCode();
		String seed = String.valueOf(code);
		try {
			// Each call overwrites the shared static playToken, and the array reads it back from
			// there.
			playToken = Cocos2dxRenderer.nativePlayMe(context, code);
		} catch (Exception e) {
			// Only Exceptions are caught and turned into an empty token; an Error from the native
			// call still propagates.
			playToken = "";
		}
		return new String[] { seed, playToken };
	}

	private static String getTimeDifference() {
		String time = null;
		String ret = null;
		// Without an online config, time stays null and the offset is empty.
		if (WoleApplication.getInstance().getConfigOnLine() != null) {
			time = WoleApplication.getInstance().getConfigOnLine()
					.getTimesTamp();
		}
		if (TextUtils.isEmpty(time)) {
			ret = "";
		} else {
			// Long.valueOf throws NumberFormatException for non-numeric text, which is not caught
			// here.
			long t = Long.valueOf(time);
			long ct = System.currentTimeMillis() / 1000;
			// Server time minus device time in whole seconds: a server time of 1000010 against a
			// device time of 1000000 gives 10, and the result is negative when the device clock
			// runs ahead.
			ret = (t - ct) + "";
		}
		return ret;
	}

}
