/*
 * Validates and submits the lucky-money form. Both fields must be non-empty, otherwise a toast
 * names the missing one. Each field is then clamped, and value, count and roomId go to
 * LuckyMoneyApi.sendLuckyMoney with a SendLuckyMoneyCallback.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.request.LuckyMoneyApi;
import com.sylera.ishow.util.StringUtils;
import com.sylera.ishow.util.ToastUtils;

class SendLuckyMoneyListener implements
		View.OnClickListener {
	final LuckyMoneyFragment fragment;

	SendLuckyMoneyListener(LuckyMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(this.fragment.accountInput.getText()
				.toString())) {
			ToastUtils
					.showToast(this.fragment.getActivity(), "请填写红包数");
		} else if (StringUtils.isEmpty(this.fragment.valueInput.getText()
				.toString())) {
			ToastUtils.showToast(this.fragment.getActivity(),
					"请填写总金额");
		} else {
			// Clamping here also covers a field that still has focus, because the focus listeners
			// only clamp on focus loss. The request reads the clamped text.
			this.fragment.clampCount(this.fragment.accountInput);
			this.fragment.clampValue(this.fragment.valueInput);
			if (this.fragment.luckyMoneyService == null) {
				this.fragment.luckyMoneyService = new LuckyMoneyApi();
			}

			// Value is passed before count, the reverse of the order the fields are checked above.
			this.fragment.luckyMoneyService
					.sendLuckyMoney(this.fragment.valueInput.getText().toString(),
							this.fragment.accountInput.getText().toString(),
							this.fragment.roomId,
							new SendLuckyMoneyCallback(this));
		}
	}
}
