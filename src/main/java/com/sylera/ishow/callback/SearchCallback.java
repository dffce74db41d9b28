/*
 * Signs request parameters in place. It hashes the map's non-empty values together with the screen
 * width, a native-derived device value, the current time and an optional server time offset. The
 * sorted, comma-joined values are MD5-hashed into a token, and t, token, ts and seed are written
 * back into the caller's map, which is also returned.
 */
package com.sylera.ishow.callback;

import android.content.Context;
import android.text.TextUtils;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxRenderer;

public class SearchCallback {

	public static String getUserHex() {
		UserBean user = WoleApplication.getInstance().getUserBean();
		return user == null ? "" : user.getUser_hex();
	}

	public static HashMap<String, String> signParams(HashMap<String, String> paramsMaps) {
		if (paramsMaps == null) {
			return null;
		}
		final String timeStamp = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
		final String timeOffset = getTimeOffset();
		final String[] md5 = getDeviceParams(WoleApplication.getInstance().getApplicationContext());
		
		ArrayList<String> strList = collectParams(paramsMaps);
		strList.add(md5[0]);// seed
		strList.add(md5[1]);
		strList.add(timeStamp);// t
		if(!TextUtils.isEmpty(timeOffset)){
			strList.add(timeOffset);// ts
		}
		
		// make md5 secret
		Collections.sort(strList);// 先排序
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strList.size(); i++) {
			sb.append(strList.get(i) + ",");
		}
		
		// 最后一个  ,不拼接
		final String md5Secret = sb.substring(0, sb.length() - 1);
		String token = MiscUtils.md5(md5Secret);
		// These keys are set after hashing, so the token covers the t, seed and ts values but not
		// the token itself.
		paramsMaps.put("t", timeStamp);
		paramsMaps.put("token", token);
		paramsMaps.put("ts", TextUtils.isEmpty(timeOffset) ? "" : timeOffset);
		paramsMaps.put("seed", md5[0]);
		return paramsMaps;
	}
	
	private static String[] getDeviceParams(Context context) {
		int screenWidth = ScreenUtils.getScreenWidth();
		String password = "";
		try {
			// If the native call throws, the second value stays empty and signing goes on.
			password = Cocos2dxRenderer.nativePlayMe(context, screenWidth);
		} catch (Exception e) {
		}
		return new String[] { String.valueOf(screenWidth), password };
	}
	private static String getTimeOffset(){
		String offset = null;
		if(WoleApplication.getInstance().getConfigOnLine() != null){
			offset = WoleApplication.getInstance().getConfigOnLine().getTimesTamp();
		}
		// The offset is the configured server timestamp in seconds minus the device's current
		// seconds; for example, "1000" at 990000 ms gives "10". A non-numeric timestamp makes
		// Long.valueOf throw out of signParams.
		return TextUtils.isEmpty(offset) ? "" : new StringBuilder(String.valueOf(Long.valueOf(offset) - (System.currentTimeMillis() / 1000))).toString();
	}

	private static ArrayList<String> collectParams(HashMap<String, String> paramsMaps) {
		HashMap<String, String> sParams = paramsMaps == null ? new HashMap<String, String>() : paramsMaps;
		// This changes the caller's map: it adds user_hex and client_info, and adds action only
		// when action is missing or empty.
		sParams.put("user_hex", getUserHex());
		sParams.put("client_info", ClientInfoUtil.getClientInfo(WoleApplication.getInstance().getApplicationContext()));
		if (TextUtils.isEmpty(sParams.get("action"))) {
			sParams.put("action", "Phone/Android");
		}
		ArrayList<String> strList = new ArrayList<String>();
		if (sParams != null && !sParams.isEmpty()) {
			Set<Entry<String, String>> entrySet = sParams.entrySet();
			Iterator<Entry<String, String>> it = entrySet.iterator();
			while (it.hasNext()) {
				Entry<String, String> e = it.next();
				String value = e.getValue();
				// Null or empty values stay in the map but are left out of the hash.
				if (!TextUtils.isEmpty(value)) {
					strList.add(value);
				}
			}
		}
		return strList;
	}
}
