/*
 * Applies the gift-list reply of GiftRecordFragment's request to that fragment. It creates the
 * adapter and list on the first successful reply, then either appends or replaces rows, and
 * finally shows the empty state or the list.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.adapter.GiftRecordAdapter;
import com.sylera.ishow.bean.BillGift;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

class GiftRecordCallback implements RequestCallback {
	final GiftRecordFragment owner;

	GiftRecordCallback(GiftRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int which, Exception e) {
		// The error path only shows a toast; the loading view is not hidden here.
		ToastUtils.showToast(owner.getActivity(), "网络较差，请稍后再试");
	}

	@Override
	public void onPostExecute(int which, JSONObject obj) {
		// Loading ends for every reply that reaches this method, including null and error replies.
		owner.hideLoading();
		if (obj == null)
			return;
		if (obj.optInt("errorcode") != 1) {
			ToastUtils.showToast(owner.getActivity(),obj.optString("msg"));
			return;
		}
		List<BillGift> giftList = owner.parser.parseGiftList(obj);
		if (giftList != null) {
			if (owner.adapter == null) {
				owner.adapter = new GiftRecordAdapter(owner.getActivity());
				// billType 1 labels the list as flowers sent to me; any other type labels it as
				// gifts.
				owner.adapter.setGiftTip(owner.billType == 1 ? "送给我的鲜花"
						: "送给我的礼物");
				owner.setAdapter(owner.adapter);
			}
			// A refresh replaces all rows and clears the flag; any other load appends. A null
			// parse result leaves the adapter as it was.
			if (!owner.refreshing) {
				owner.adapter.appendToList(giftList);
			} else {
				owner.adapter.refreshList(giftList);
				owner.refreshing = false;
			}

		}
		if (owner.adapter == null || owner.adapter.isEmpty())
			owner.showEmpty();
		else
			owner.showList();
	}

	@Override
	public void onPreExecute() {
	}
}
