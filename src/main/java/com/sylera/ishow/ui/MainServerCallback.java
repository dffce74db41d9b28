/*
 * Dispatches the main activity's server responses by result code. Gift categories go to the
 * application and DataCache, the user result and the version go back to the activity, and the CDN
 * list is stored in the app. The IM account starts an EMChatManager login, with ImLoginCallback
 * and then ImLoginUiRunnable reacting to it. Only request code 113 reacts to an error, with a
 * network error toast; unlisted codes are ignored.
 */
package com.sylera.ishow.ui;

import com.easemob.chat.EMChatManager;
import com.sylera.ishow.bean.GiftCatory;
import com.sylera.ishow.bean.ImUser;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.Version;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.net.request.ResultParser;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.DataCache;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class MainServerCallback implements RequestCallback {
	final MainActivity activity;

	MainServerCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int requestCode, Exception exp) {
		 switch (requestCode) {
       case 113:
         ToastUtils.showNetworkError(activity);
         break;
       default:
         break;
       }
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(int resultCode, JSONObject json) {
		switch (resultCode)  {
		case 16://获取礼物
			int errorCode = json.optInt("errorcode");
      // Only errorcode 1 counts as success. Otherwise the stored categories and the cached list
      // stay as they were.
      if (errorCode == 1) {
        String data = json.optString("data");
        ArrayList<GiftCatory> giftList = JsonUtil.parseList(data, GiftCatory.class);
        WoleApplication.getInstance().setGiftCategories(giftList);
        // 缓存礼物列表
        DataCache dc = DataCache.get(activity.getApplicationContext());
        dc.put("common_gift_key", giftList);
      }
		  break;
		case 113:
			Result result = new ResultParser().parseResult(json);
			activity.handleUserResult(result);
			break;
		case 223:
			// The cast expects parseResponse for code 223 to wrap a Version object.
			Version version = (Version) activity.infoRequest.parseResponse(223, json).getObject();
			// When isLoginout is 1, the user cache is cleared and logout runs before badges, the
			// update dialog, the login check and polling.
			if (version.getIsLoginout() == 1 ) {
				com.g.a.liveroom.UserCache.clearUser();
				activity.logout();
			}
			activity.downloadBadges();
			// 显示版本更新对话框
			activity.showUpdateDialog(version);
			// The last argument repeats the isLoginout == 1 test as a boolean.
			activity.handleLoginRequired(version.getLoginToIndex(), version.getLoginToCancel(), version.getLoginTips(), version.getIsLoginout()==1);
			activity.startPollingService();
			break;
		case 8:
      com.sylera.ishow.bean.CdnList cdnList = activity.messageRequest.parseCdnList(json);
      activity.app.setCdnList(cdnList);
      break;
		case 9:
      final ImUser user = activity.requestSender.parseImUser(json);
      // A null parse logs and returns without changing the stored IM user or starting a login.
      if (null == user) {
        AppLog.error("imUser == null");
        return;
      }
      activity.app.setImUser(user);
      // ImLoginCallback keeps the user so it can save the name and password once the login
      // succeeds.
      EMChatManager.getInstance().login(user.getEm_user(), user.getEm_pwd(), new ImLoginCallback(this, user));
      break;
		}
	}
}
