/*
 * Routes request results for the anchor home page by request id. Follow (101) and unfollow (102)
 * set the anchor's collect flag, show a toast and call showFollowed or showUnfollowed. Ids 333,
 * 444 and 1100 hand the JSON to the flower, gift and anchor info handlers. Any error shows the
 * network error toast.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class FollowRequestCallback implements RequestCallback {
	final AnchorHomePageFragment owner;

	FollowRequestCallback(AnchorHomePageFragment owner) {
		this.owner = owner;
	}

	public void onError(int arg0, Exception arg1) {
		ToastUtils.showNetworkError(owner.activity);
	}

	public void onPostExecute(int arg0, JSONObject object) {
		int errorCode = object.optInt("errorcode");
		String msg = null;
		switch (arg0) {
			case 102:
				// Error codes 1 and -2 both count as success. optInt gives 0 when errorcode is
				// missing, so that case takes the failure branch and shows the server's msg text.
				if ((errorCode == 1) || (errorCode == -2)) {
					owner.anchor.setIscollect(0);
					ToastUtils.showToast(owner.activity, "取消关注成功");
					owner.showUnfollowed();
				} else {
					msg = object.optString("msg");
					ToastUtils.showToast(owner.activity, msg);
				}
				break;
			case 101:
				if ((errorCode == 1) || (errorCode == -2)) {
					ToastUtils.showToast(owner.activity, "关注成功");
					owner.anchor.setIscollect(1);
					owner.showFollowed();

				} else {
					msg = object.optString("msg");
					ToastUtils.showToast(owner.activity, msg);
				}
				break;
			case 333:
				owner.handleFlowerResult(object);
				break;
			case 444:
				owner.parseGiftFlowers(object);
				break;
			case 1100:// 主播信息回调
				Result result = owner.anchorRequest.parseAnchorInfo(object);
				owner.showAnchorInfo(result);
				break;
			default:
				break;
		}
	}

	public void onPreExecute() {

	}
}
