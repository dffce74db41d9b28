/*
 * Builds signed request URLs for the home recommendation lists and parses the recommendation
 * reply. Each request method fills a URL template with paging values, the user hex and client
 * info, signs it through buildSignedUrl and sends it with sendRequestToUrl. signParams hashes the
 * sorted query values together with a screen-type seed, a native string, the current time and an
 * optional server clock offset. It then appends the matching t, token, ts and seed parameters.
 */
package com.sylera.ishow.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Constants;
import com.sylera.ishow.bean.HomeAd;
import com.sylera.ishow.bean.HomeReCommend;
import com.sylera.ishow.bean.HomeTag;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeRecommendApi extends BaseRequest {
	/**
	 * Index 0 is the screen type as text and is used as the seed; index 1 is the native string, or
	 * empty if that call throws an Exception. Both values enter the token.
	 */
	private String[] getPlayMeParams(Context mContext) {
		String str = "";
		int screen = ScreenUtils.getScreenType();
		try {
			str = Cocos2dxRenderer.nativePlayMe(mContext, screen);
		} catch (Exception e) {

		}
		return new String[] { String.valueOf(screen), str };
	}

	/**
	 * Server timestamp from the online config minus the device time in seconds: a config value of
	 * 1000 at device second 990 gives "10". Returns empty when there is no config or no timestamp,
	 * which signParams treats as no offset.
	 */
	private String getTimeOffset() {
		String ts = null;
		if (WoleApplication.getInstance().getConfigOnLine() != null) {
			ts = WoleApplication.getInstance().getConfigOnLine().getTimesTamp();
		}
		if (TextUtils.isEmpty(ts)) {
			return "";
		} else {
			return (Long.valueOf(ts) - System.currentTimeMillis() / 1000) + "";
		}
	}
	/**
	 * Only errorcode 1 fills the Result, deserializing the ad, top, label and popular arrays under
	 * data with Gson. Other codes return a Result with no code or object set.
	 */
	public Result<HomeReCommend> parseRecommend(JSONObject json) {
		Result<HomeReCommend> room = new Result<HomeReCommend>();
		int code = json.optInt("errorcode", 0);
		if (code == 1) {
			HomeReCommend recommend = new HomeReCommend();
			JSONObject data = json.optJSONObject("data");
			JSONArray ads = data.optJSONArray("ad");
			JSONArray tops = data.optJSONArray("top");
			JSONArray labels = data.optJSONArray("label");
			JSONArray populars = data.optJSONArray("popular");
			ArrayList<HomeAd> adList = new Gson().fromJson(ads.toString(),
					new TypeToken<ArrayList<HomeAd>>() {
					}.getType());
			ArrayList<Anchor> popularList = new Gson().fromJson(populars.toString(),
					new TypeToken<ArrayList<Anchor>>() {
					}.getType());
			ArrayList<Anchor> topList = new Gson().fromJson(tops.toString(),
					new TypeToken<ArrayList<Anchor>>() {
					}.getType());
			ArrayList<HomeTag> labelList = new Gson().fromJson(labels.toString(),
					new TypeToken<ArrayList<HomeTag>>() {
					}.getType());
			recommend.setPopularList(popularList);
			recommend.setTopList(topList);
			recommend.setLabelList(labelList);
			recommend.setAdList(adList);
			room.setCode(code);
			room.setObject(recommend);
		}
		return room;
	}
	public String getUserHex() {
		UserBean user = WoleApplication.getInstance().getUserBean();
		return (user == null ? "" : user.getUser_hex());
	}
	/**
	 * Removes every "null" substring, which String.format writes for a null argument, before the
	 * URL is signed.
	 */
	public String buildSignedUrl(Context mContext, String url) {
		url = url.replace("null", "");
		return (url + signParams(mContext, url));
	}
	/**
	 * 查看更多推荐
	 */
	public void getRecommendMore(Context mContext, int requestCode, int num, int pageNo, int sortType,
								 RequestCallback listener) {
		String url = String.format(Constants.PROTOCOL_RECOMMEND_MORE, num, pageNo, sortType, getUserHex(),
				ClientInfoUtil.getClientInfo(mContext));
		String realUrl = buildSignedUrl(mContext, url);
		sendRequestToUrl(realUrl, requestCode, null, listener);
	}
	/**
	 * 查询首页推荐列表
	 */
	public void getRecommend(Context mContext, int requestCode, int pageSize, int page, RequestCallback listener) {
		String protoUrl = String.format(Constants.PROTOCOL_RECOMMEND, pageSize, page, getUserHex(),
				ClientInfoUtil.getClientInfo(mContext));
		String url = buildSignedUrl(mContext, protoUrl);
		sendRequestToUrl(url, requestCode, null, listener);
	}
	/**
	 * 将url参数值、种子、时间戳排序拼接后生成token，返回签名参数
	 */
	public String signParams(Context mContext, String url) {
		String timestamp = System.currentTimeMillis() + "";
		String ts = getTimeOffset();
		ArrayList<String> paramsList = MiscUtils.getUrlParamValues(url);
		String[] playme = getPlayMeParams(mContext);
		paramsList.add(playme[0]);
		paramsList.add(playme[1]);
		paramsList.add(timestamp);
		if (!TextUtils.isEmpty(ts)) {
			paramsList.add(ts);
		}
		// Lexicographic String order, not numeric: "10" sorts before "9".
		Collections.sort(paramsList);
		StringBuilder buffer = new StringBuilder();
		for (int index = 0; index < paramsList.size(); index++) {
			String value = paramsList.get(index);
			buffer.append(value + ",");
		}
		// Drops the trailing comma, so a, b, c join as "a,b,c". The list holds at least three
		// values, so the buffer is never empty here.
		String joined = buffer.substring(0, buffer.length() - 1);

		String token = MiscUtils.md5(joined);
		String signStr;
		// playme[1] is hashed but never sent, and ts is added only when it was hashed.
		if (!TextUtils.isEmpty(ts)) {
			signStr = "&t=" + timestamp + "&token=" + token + "&ts=" + ts + "&seed=" + playme[0];
		} else {
			signStr = "&t=" + timestamp + "&token=" + token + "&seed=" + playme[0];
		}

		return signStr;
	}
	/**
	 * 查看更多置顶推荐
	 */
	public void getRecommendTopMore(Context mContext, int requestCode, int pageSize, int page,
									RequestCallback listener) {
		// The template is written inline rather than taken from Constants; signing works the same
		// as in the other requests.
		String protoUrl = String.format(
				"http://www.showhost.example/index.php?action=Phone/Android&do=getRecommendTopMore&num=%d&page=%d&user_hex=%s&client_info=%s",
				pageSize, page, getUserHex(), ClientInfoUtil.getClientInfo(mContext));
		String url = buildSignedUrl(mContext, protoUrl);
		sendRequestToUrl(url, requestCode, null, listener);
	}
}
