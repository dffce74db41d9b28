/*
 * Routes the anchor page's request responses by request code: 101 marks the anchor collected, 102
 * clears that mark, 1100 binds parsed anchor info, 333 handles a sent gift and 444 parses gift
 * info. Any request error only shows the network-error toast, and codes not listed are ignored.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class AnchorInfoCallback implements RequestCallback {

	final NewAnchorInfoActivity activity;

	AnchorInfoCallback(NewAnchorInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int requestCode, Exception e) {
		ToastUtils.showNetworkError(activity);
	}

	@Override
	public void onPostExecute(int requestCode, JSONObject json) {
		// optInt returns 0 when errorcode is missing, so such a reply takes the message branch
		// below.
		int code = json.optInt("errorcode");
		switch (requestCode) {
		case 101:
			// Both 1 and -2 count as success, so a -2 reply still sets iscollect and switches the
			// button state.
			if (code == 1 || code == -2) {
				ToastUtils.showToast(activity, "关注成功");
				activity.anchor.setIscollect(1);
				activity.showFollowedState();
			} else {
				String message = json.optString("msg");
				ToastUtils.showToast(activity, message);
			}
			break;
		case 102:
			if (code == 1 || code == -2) {
				activity.anchor.setIscollect(0);
				ToastUtils.showToast(activity, "取消关注成功");
				activity.showUnfollowedState();
			} else {
				String message = json.optString("msg");
				ToastUtils.showToast(activity, message);
			}
			break;
		case 1100:
			Result result = activity.anchorRequest.parseAnchorInfo(json);
			activity.bindAnchorInfo(result);
			break;
		case 333:
			activity.handleGiftSent(json);
			break;
		case 444:
			activity.parseGiftInfo(json);
			break;
		}
	}

	@Override
	public void onPreExecute() {

	}

}
