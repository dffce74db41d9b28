/*
 * Routes finished room requests to the live room video fragment by request id. The ids cover
 * votes, fund, album, like and unlike, gifts, the sub and main anchor streams, the activity and
 * the red paper. On an error it prints the stack trace and shows a toast only for the like (29)
 * and unlike (30) ids.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class RoomRequestCallback implements RequestCallback {
	final LiveRoomVideoFragment fragment;

	RoomRequestCallback(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void onError(int arg0, Exception arg1) {
		((Exception) arg1).printStackTrace();
		if (30 == arg0) {
			ToastUtils.showToast(fragment.activity, "取消点赞失败");
		}
		if (29 == arg0) {
			ToastUtils.showToast(fragment.activity, "点赞失败");
		}

	}

	public void onPostExecute(int arg0, JSONObject object) {
		switch (arg0) {
			case 24:
				fragment.handleVoteData(24, object);
				break;
			case 25:
				fragment.handleVoteData(25, object);
				break;
			case 27:
				fragment.handleFundResponse(27, object);
				break;
			case 28:
				fragment.handleAlbumData(28, object);
				break;
			case 29:
				fragment.handleLikeResponse(29, object);
				break;
			case 30:
				fragment.handleLikeResponse(30, object);
				break;
			case 31:
				fragment.handleGiftList(object);
				break;
			case 32:
				fragment.handleGiftResponse(object);
				break;
			case 33:
				// 副主播
				if (!fragment.isUnavailable()) {
					fragment.handleStreamResult(fragment.subPlayer, fragment.anchorInfoRequest.parseFuboInfo(object));
				}
				break;
			// The default label sits among the cases but only catches ids that are not listed, so
			// 34, 35 and 36 still reach their own cases.
			default:
				break;
			case 34:// 是主播
				if (!fragment.isUnavailable()) {
					fragment.handleStreamResult(fragment.mainPlayer, fragment.anchorInfoRequest.parseMsgResult(object));
				}
				break;
			case 35:
				fragment.handleActivityResponse(object);
				break;
			case 36:
				fragment.handleRedPaperResponse(object);

		}
	}

	public void onPreExecute() {
	}

}
