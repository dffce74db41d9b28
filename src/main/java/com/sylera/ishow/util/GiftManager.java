/*
 * A singleton that keeps the gift catalogue as JSON in the "ishow" SharedPreferences and serves it
 * back as sorted lists. On first creation it copies three string-array resources into prefs as
 * JSON objects keyed by their first field, then builds three Handlers for server replies.
 * GiftTypeHandler calls cacheGiftTypes, BagHandler refreshes bag lists and notifies
 * callbackHandler, and GiftShapeHandler merges shape changes. The handlers read prefs, giftIcons
 * and patternIndex directly through package access, so the prefs keys are shared with them. The
 * icon, category and extras maps are built lazily on first request.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Constants;
import com.sylera.ishow.bean.GiftCatory;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.service.ShowApi;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftManager {

	/**
	 * Shared with the handlers under the keys gifts_type, gifts_shape, gifts_num, gift_classify,
	 * bags_type, category and pattern.
	 */
	SharedPreferences prefs;
	/**
	 * Stays null until getGiftIcons is called. GiftShapeHandler removes entries from it only once
	 * it exists.
	 */
	HashMap<String, Integer> giftIcons;
	private Context context;
	private Handler typeHandler;
	private Handler bagHandler;
	private Handler shapeHandler;
	private HashMap<String, Object> giftExtras;
	private HashMap<String, Integer> categoryIcons;
	private int categoryIndex;
	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	public static int MODE_THREE = 3;
	/**
	 * Set by callers. BagHandler sends it an empty what 0 after each bag reply.
	 */
	public Handler callbackHandler;
	int patternIndex;
	private static GiftManager instance;
	private AQuery host;
	private final String categoryKey = "category";
	private final String patternKey = "pattern";

	/**
	 * prefs must be assigned before loadLocalGifts, because every cache method writes through it.
	 */
	private GiftManager(AQuery host) {
		this.host = host;
		context = host.getContext();
		prefs = context.getSharedPreferences("ishow", Context.MODE_APPEND);
		loadLocalGifts();
		initHandlers();
	}

	/**
	 * The first host wins. Later calls return the same instance and ignore their argument.
	 */
	public static GiftManager getInstance(AQuery host) {
		if (instance == null)
			instance = new GiftManager(host);
		return instance;
	}

	/**
	 * 保存礼物列表到本地
	 */
	private void cacheGiftList(String[] ids) {
		// Each item is "id;name;online;cost", stored under its id. For example, "12;Rose;1;10"
		// becomes key "12". An item with fewer than four fields throws before json.put and is
		// skipped, and a repeated id replaces the earlier entry.
		JSONObject json = new JSONObject();
		for (String id : ids) {
			try {
				JSONObject jsonObj = new JSONObject();
				String vals[] = id.split(";");
				jsonObj.put(Constants.GIFT_ID, vals[0]);
				jsonObj.put(Constants.GIFT_NAME, vals[1]);
				jsonObj.put("online", vals[2]);
				jsonObj.put("cost", vals[3]);
				json.put(vals[0], jsonObj);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		prefs.edit()
				.putString("gifts_type", json.toString())
				.commit();
	}

	/**
	 * 保存礼物样式到本地
	 */
	private void cacheGiftShapes(String[] shapes) {
		// Same rules as cacheGiftList, but each item has five fields ending in the picture key.
		JSONObject json = new JSONObject();
		for (String shape : shapes) {
			String vals[] = shape.split(";");
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put(Constants.GIFT_ID, vals[0]);
				jsonObj.put(Constants.GIFT_NAME, vals[1]);
				jsonObj.put(Constants.GIFT_NUMBER, vals[2]);
				jsonObj.put(Constants.GIFT_LOCATIONS, vals[3]);
				jsonObj.put(Constants.GIFT_PIC_KEY, vals[4]);
				json.put(vals[0], jsonObj);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		prefs.edit()
				.putString("gifts_shape", json.toString())
				.commit();
	}

	/**
	 * 保存礼物数量到本地
	 */
	private void cacheGiftNumbers(String[] numbers) {
		// Uses the same five-field layout as the shapes and is written to "gifts_num". getGifts
		// reads these entries first.
		JSONObject json = new JSONObject();
		for (String number : numbers) {
			String[] vals = number.split(";");
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put(Constants.GIFT_ID, vals[0]);
				jsonObj.put(Constants.GIFT_NAME, vals[1]);
				jsonObj.put(Constants.GIFT_NUMBER, vals[2]);
				jsonObj.put(Constants.GIFT_LOCATIONS, vals[3]);
				jsonObj.put(Constants.GIFT_PIC_KEY, vals[4]);
				json.put(vals[0], jsonObj);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		prefs.edit()
				.putString("gifts_num", json.toString())
				.commit();
	}

	/**
	 * Stores the type array as "gift_classify" and the id array as "gifts_type", replacing the
	 * object from cacheGiftList. It also stores categoryIndex as "category". Each value is
	 * committed separately.
	 */
	void cacheGiftTypes(JSONObject json) {

		JSONArray type = json.optJSONArray("type");
		String typeStr = type.toString();

		JsonUtil.parseList(typeStr, GiftCatory.class);

		prefs.edit().putString("gift_classify", typeStr).commit();
		JSONArray ids = json.optJSONArray("id");
		prefs.edit().putString("gifts_type", ids.toString()).commit();
		prefs.edit().putInt(categoryKey, categoryIndex).commit();
	}

	private void initHandlers() {
		typeHandler = new GiftTypeHandler(this);
		bagHandler = new BagHandler(this);
		shapeHandler = new GiftShapeHandler(this);
	}

	/**
	 * Runs on every construction, so shapes that GiftShapeHandler merged in an earlier process are
	 * overwritten by the resource list.
	 */
	private void loadLocalGifts() {
		String[] gifts = context.getResources().getStringArray(R.array.gifts);
		String[] shapes = context.getResources().getStringArray(
				R.array.gift_shape);
		String[] numbers = context.getResources().getStringArray(
				R.array.gift_number);
		cacheGiftNumbers(numbers);
		cacheGiftShapes(shapes);
		cacheGiftList(gifts);
	}

	/**
	 * Fills the picture key into the URL template and fetches it through AQuery. The two flags are
	 * AQuery's memory-cache and file-cache switches.
	 */
	void preloadImage(String pic_key) {
		String url = String.format(Locale.getDefault(),
				"http://x3.gift-images.example/style/show/v1/img/gf_ios/dyn_ios%s.png",
				pic_key);
		host.image(url, false, true);
	}

	private void initGiftIcons() {
		giftIcons = new HashMap<String, Integer>();
		giftIcons.put("56", R.drawable.gift56);
		giftIcons.put("smile", R.drawable.giftsmile);
		giftIcons.put("mic", R.drawable.giftmic);
		giftIcons.put("love", R.drawable.giftlove);
		giftIcons.put("520", R.drawable.gift520);
		giftIcons.put("999", R.drawable.gift999);
		giftIcons.put("1314", R.drawable.gift1314);
		giftIcons.put("heart", R.drawable.giftheart);
		giftIcons.put("2013", R.drawable.gift2013);
	}

	private void initCategoryIcons() {
		categoryIcons = new HashMap<String, Integer>();
	}

	private void initGiftExtras() {
		giftExtras = new HashMap<String, Object>();
	}

	/**
	 * Builds a file name of the form "gf_ios_<key>_v_<index>.png". For example, key "love" with
	 * index 2 gives gf_ios_love_v_2.png.
	 */
	public String getGiftImageUrl(String key, int index) {
		String url = "http://x1.gift-images.example/style/show/v1/img/gf_ios/gf_ios_"
				+ key + "_v_" + index + ".png";
		return url;
	}

	/**
	 * Keys are sorted as strings, so "10" comes before "9". An empty or non-object stored value
	 * throws JSONException and returns the empty list, never null.
	 */
	public ArrayList<JSONObject> getGiftTypes() {
		String typeStr = prefs.getString("gifts_type", "");
		ArrayList<JSONObject> list = null;
		try {
			list = new ArrayList<JSONObject>();
			JSONObject json = new JSONObject(typeStr);
			Iterator<?> keys = json.keys();
			ArrayList<String> keyList = new ArrayList<String>();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				keyList.add(key);
			}
			Collections.sort(keyList);
			for (String key : keyList) {
				JSONObject jo = json.optJSONObject(key);
				list.add(jo);
			}
			return list;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 加载背包的礼物数据
	 */
	public void loadBags(UserBean userInfo) {
		// A null user sends an empty hex. The reply arrives at BagHandler.
		String userHex = userInfo != null ? userInfo.getUser_hex() : "";
		ShowApi.getGiftBagList(host, 1, userHex,
				bagHandler);
	}

	/**
	 * 获取礼物列表
	 */
	public ArrayList<JSONObject> getGifts() {
		// Returns all number entries first, then all shape entries, each group sorted by string
		// key. If the shape value fails to parse, the number entries already added are still
		// returned.
		String typeStr = prefs.getString("gifts_num", "");
		ArrayList<JSONObject> list = null;
		try {
			list = new ArrayList<JSONObject>();
			JSONObject json = new JSONObject(typeStr);
			Iterator<?> keys = json.keys();
			ArrayList<String> keyList = new ArrayList<String>();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				keyList.add(key);
			}
			Collections.sort(keyList);
			for (String key : keyList) {
				JSONObject jo = json.optJSONObject(key);
				list.add(jo);
			}
			String shapeStr = prefs.getString("gifts_shape", "");
			json = new JSONObject(shapeStr);
			keys = json.keys();
			keyList = new ArrayList<String>();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				keyList.add(key);
			}
			Collections.sort(keyList);
			for (String key : keyList) {
				JSONObject jo = json.optJSONObject(key);
				list.add(jo);
			}
			return list;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds the nine icon mappings on first call only.
	 */
	public HashMap<String, Integer> getGiftIcons() {
		if (giftIcons == null)
			initGiftIcons();
		return giftIcons;
	}

	public HashMap<String, Integer> getCategoryIcons() {
		if (categoryIcons == null)
			initCategoryIcons();
		return categoryIcons;
	}

	public HashMap<String, Object> getGiftExtras() {
		if (giftExtras == null)
			initGiftExtras();
		return giftExtras;
	}
}
