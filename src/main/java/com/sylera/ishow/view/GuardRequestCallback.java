/*
 * Handles replies to GuardDialog's requests, where an errorcode of 1 means success. A successful
 * code-1 reply fills in the status, and a successful code-2 reply confirms the send and closes the
 * dialog and the anchor popup. On failure, -2 opens the recharge dialog and any other code shows
 * the server message. onError ignores errors.
 */
package com.sylera.ishow.view;

import android.text.TextUtils;

import com.sylera.ishow.bean.GuardStatusInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.ui.LiveRoomActivity;

import org.json.JSONObject;

class GuardRequestCallback implements RequestCallback {

	final GuardDialog dialog;
	
	GuardRequestCallback(GuardDialog guardDialog) {
		dialog = guardDialog;
	}

	@Override
	public void onError(final int what, final Exception exception) {
		
	}

	@Override
	public void onPostExecute(final int what, final JSONObject jsonObject) {
		// A missing errorcode reads as 0, which takes the failure branch with an empty message.
		int errorcode = jsonObject.optInt("errorcode");
		String msg = jsonObject.optString("msg");
		if (errorcode == 1) {
			switch (what) {
			case 1:
				String data = jsonObject.optString("data");
				if (!TextUtils.isEmpty(data)) {
					dialog.mGuardStatusInfo = JsonUtil.parseObject(data, GuardStatusInfo.class);	
				} else {
					return;
				}
				if (dialog.mGuardStatusInfo != null) {
					// Example: gift_num 3, fans_num 5 and is_finish 0 give "星座礼物:3个  守护人数:5人
					// 任务状态:未完成"; any nonzero is_finish reads 已完成.
					dialog.contentTv.setText(new StringBuilder("星座礼物:").append(dialog.mGuardStatusInfo.getGift_num()).append("个  守护人数:").append(dialog.mGuardStatusInfo.getFans_num())
							.append("人  任务状态:").append(dialog.mGuardStatusInfo.getIs_finish() == 0 ? "未完成" : "已完成")
							.toString());
				}
				break;
			case 2:
				ToastUtils.showToast(dialog.mContext, msg);
				dialog.dismiss();
				((LiveRoomActivity) dialog.mContext).hideAnchorPopWindow();
				break;
			}
		} else {
			if (errorcode == -2) {
				((LiveRoomActivity) dialog.mContext).showRechargeDialog();
			} else {
				ToastUtils.showToast(dialog.mContext, msg);
			}
		}
	}

	@Override
	public void onPreExecute() {
	}
}
