/*
 * Applies paging results to the recommend list on the handler's thread. what 1001 appends a list
 * of anchors; 1002 resets the list state, sets noMoreData and shows a toast. Other codes are
 * ignored.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.sylera.ishow.util.ToastUtils;

class RecommendMessageHandler extends Handler {

	final RecommendMoreActivity activity;

	RecommendMessageHandler(RecommendMoreActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			// For 1001, obj must be an ArrayList, or the cast throws.
			ArrayList list = (ArrayList) msg.obj;
			activity.appendAnchors(list);
			break;
		case 1002:
			activity.resetListState();
			activity.noMoreData = true;
			ToastUtils.showToast(activity.mActivity, "没有更多数据");
			break;
		default:
			break;
		}
	}
}
