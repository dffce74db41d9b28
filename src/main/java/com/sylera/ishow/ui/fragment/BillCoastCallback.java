/*
 * Applies the reply of BillCoastFragment's consumption-record request directly to that fragment's
 * package-visible fields. Both outcomes end the list's refresh animation. A reply with errorcode
 * other than 1 only shows the server message. A successful reply may clear old rows, then appends
 * the parsed page, advances the page counter and picks the empty or list state.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.BillCoast;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

class BillCoastCallback implements RequestCallback {
	final BillCoastFragment owner;

	BillCoastCallback(BillCoastFragment owner) {
		this.owner = owner;
	}

	public void onPreExecute() {
	}

	@Override
	public void onError(int which, Exception e) {
		owner.listView.onRefreshComplete();
		ToastUtils.showNetworkError(owner.hostActivity);
	}

	@Override
	public void onPostExecute(int which, JSONObject obj) {
		owner.listView.onRefreshComplete();
		if (obj.optInt("errorcode") != 1) {
			String msg = obj.optString("msg");
			ToastUtils.showToast(owner.hostActivity, msg + "");
			return;
		}
		// refreshing is set by pull-down or by a date change, so the first successful page after
		// either replaces the old rows. If the reply is an error, the flag stays set for the next
		// reply.
		if (owner.refreshing) {
			owner.billAdapter.clear();
			owner.refreshing = false;
		}
		List<BillCoast> coastList = owner.billParser.parseBillCostList(obj);
		if (coastList != null && coastList.size() > 0) {
			owner.billAdapter.appendToList(coastList);
			// page advances only when a non-empty page arrives. After page 1 returns 15 rows, the
			// next pull-up asks for page 2; an empty reply leaves the page number unchanged.
			++owner.page;
		}
		if (owner.billAdapter.isEmpty()) {
			owner.showEmpty("没有消费记录哦~");
		} else {
			owner.hideLoading();
		}
	}
}
