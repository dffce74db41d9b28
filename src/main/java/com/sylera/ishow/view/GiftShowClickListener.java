/*
 * Handles clicks on a GiftShow panel's four views by view id: count picker, cash-out, recipient
 * picker and send. Before any case it re-parses the count text into sNum. Sending checks the gift,
 * recipient, count and login, then calls GiftRequest.userAction with SendGiftCallback, which turns
 * the reply into messages for the panel's mHandler2.
 */
package com.sylera.ishow.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.LuckGiftResultInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.request.GiftRequest;
import com.sylera.ishow.ui.LiveRoomActivity;

/**
 * OnClickListener
 * 
 * 
 */
class GiftShowClickListener implements View.OnClickListener {
	/**
	 * Panel whose package-private fields this listener reads and writes.
	 */
	final  GiftShow giftShow;

	GiftShowClickListener(GiftShow giftShow) {
		this.giftShow=giftShow;
	}

	@Override
	public void onClick(View v) {
		// Non-numeric text leaves sNum at its previous value.
		try {
			giftShow.sNum = Integer.valueOf(giftShow.gift_num_edit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (v.getId()) {
		// 礼物数量
		case R.id.gift_num_edit:
			// With no gift selected, multiples are allowed; a selected gift needs mult above 0.
			boolean isMutiply=GiftShow.sGift == null || GiftShow.sGift.getMult() > 0;
			giftShow.showPopGiftNum(isMutiply);
			break;
		case R.id.to_cash_text:// 去提现
			giftShow.mGiftShowListener.gotoCash();
			break;
		// 人员列表选择
		case R.id.send_to_edit:
			// The recipient popup is sized to the field's current width before dropping below it.
			giftShow.mUserSelect.setPopupSize(giftShow.send_to_edit.getWidth());
			giftShow.mUserSelect.getPopupWindow().showAsDropDown(
					giftShow.send_to_edit, 0, 0);
			break;

		// 送出礼物
		case R.id.send_gift_btn:
			// The checks run in order, and the first failure shows a toast and ends the click.
			if (GiftShow.sGift==null) {
				ToastUtils.showToast(
						giftShow.mContext, "请选择正确的礼物");
				return;
			}
				if (giftShow.mUserSelect.getAnchor()==null) {
				ToastUtils.showToast(giftShow.mContext,
						"请选择正确的收礼人");
				return;
			}
			if (giftShow.sNum == 0) {
				ToastUtils.showToast(giftShow.mContext,
						"请选择正确的礼物数量");
				return;
			}
			if (giftShow.mLoginUser == null) {
				((LiveRoomActivity)giftShow.mContext).showLogin();
				return;
			}
				// Sent as "1" from the last tab and "-1" from any other.
				int isLuckDraw = -1;
				if (giftShow.giftTitleLocation == (giftShow.mGiftInfo.getTypeCount()-1)) {
					isLuckDraw = 1;
				}

			ScreenUtils.onEvent(giftShow.mContext, ClickEvent.直播赠送);
			AppLog
					.debug("mLoginUser.getUser_hex()="
							+ giftShow.mLoginUser.getUser_hex());
			// The room anchor, set through setRoomAnchor, and the chosen recipient are both
			// passed; the gift id and count go as strings.
			new GiftRequest().userAction(0, new SendGiftCallback(giftShow.mHandler2), giftShow.mRoomAnchor.getUser_id(),
					Integer.toString(GiftShow.sGift.getGid()), String.valueOf(giftShow.sNum), String.valueOf(isLuckDraw), "",
					giftShow.mUserSelect.getAnchor().getUser_id());
		
			break;
		}
	}

	/** errorcode 1: what 0 with the lucky result of data (or null); otherwise what -1, arg1 the errorcode, obj the msg. */
	static class SendGiftCallback implements RequestCallback {
		private final Handler handler;

		SendGiftCallback(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onPostExecute(int requestId, JSONObject json) {
			// A missing errorcode reads as 0 and takes the failure branch.
			int code = json.optInt("errorcode");
			if (code == 1) {
				String data = json.optString("data");
				handler.obtainMessage(0, TextUtils.isEmpty(data) ? null
						: JsonUtil.parseObject(data, LuckGiftResultInfo.class)).sendToTarget();
			} else {
				handler.obtainMessage(-1, code, 0, json.optString("msg")).sendToTarget();
			}
		}

		@Override
		public void onError(int requestId, Exception error) {
			// arg1 is 0 here, so a network error never opens the recharge dialog.
			handler.obtainMessage(-1, 0, 0, "网络异常!").sendToTarget();
		}
	}
}
