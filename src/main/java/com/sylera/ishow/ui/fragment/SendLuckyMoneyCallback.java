/*
 * Reports the outcome of a lucky-money send back to LuckyMoneyFragment, reached through the click
 * listener that started it.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.callback.RequestCallback2;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.ToastUtils;

class SendLuckyMoneyCallback implements RequestCallback2 {
	final SendLuckyMoneyListener listener;

	SendLuckyMoneyCallback(SendLuckyMoneyListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		this.listener.fragment.showLoading();
	}

	@Override
	public void onSuccess(int what, Object data) {
		this.listener.fragment.hideLoading();
		// The room view is restored before the form is popped off the back stack.
		this.listener.fragment.closeFragment();
		this.listener.fragment.getActivity().getSupportFragmentManager()
				.popBackStack();
	}

	@Override
	public void onFailure(int method, String message) {
		this.listener.fragment.hideLoading();
		// -9 opens the recharge dialog instead of showing a toast. This casts the host to
		// LiveRoomActivity and is skipped when the fragment has no activity.
		if (method == -9) {
			if (this.listener.fragment.getActivity() != null) {
				((LiveRoomActivity) this.listener.fragment.getActivity())
						.showRechargeDialog();
			}
		} else {
			ToastUtils.showToast(this.listener.fragment.getActivity(),
					message);
		}
	}
}
