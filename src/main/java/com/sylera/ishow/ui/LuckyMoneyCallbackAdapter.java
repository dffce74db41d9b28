package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.callback.RequestCallback2;
import com.sylera.ishow.request.LuckyMoneyApi;
import com.sylera.ishow.util.ToastUtils;

/**
 * The "抢" button of a red packet: grabs the packet announced on the socket and tells the result.
 */
class LuckyMoneyCallbackAdapter implements View.OnClickListener, RequestCallback2 {
	final LiveRoomActivity activity;

	LuckyMoneyCallbackAdapter(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.registerNetReceiver()) {
			activity.showLogin();
			return;
		}
		if (activity.luckyMoneyModel == null) {
			return;
		}
		if (activity.roomInfoRequest == null) {
			activity.roomInfoRequest = new LuckyMoneyApi();
		}
		// One grab per packet; a new packet makes the button clickable again.
		v.setClickable(false);
		onStart();
		activity.roomInfoRequest.lootLuckyMoney(activity.anchorId, activity.luckyMoneyModel, this);
	}

	@Override
	public void onStart() {
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int requestId, Object result) {
		activity.loadingBar.setVisibility(View.GONE);
		activity.getLuckyMoneyView.setSelected(true);
		ToastUtils.showToast(activity, (String) result);
	}

	@Override
	public void onFailure(int requestId, String message) {
		activity.loadingBar.setVisibility(View.GONE);
		ToastUtils.showToast(activity, message);
	}
}
