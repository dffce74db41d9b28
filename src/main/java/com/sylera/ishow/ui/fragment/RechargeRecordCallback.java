/*
 * Handles replies to RechargeRecordFragment's page requests, ending the pull animation in both
 * outcomes and showing a network error toast on failure.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.BillRecharge;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

class RechargeRecordCallback implements RequestCallback {
  final RechargeRecordFragment fragment;

  RechargeRecordCallback(RechargeRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPreExecute() {}

  @Override
  public void onError(int flag, Exception e) {
    fragment.listView.onRefreshComplete();
    ToastUtils.showNetworkError(fragment.activity);
  }

  @Override
  public void onPostExecute(int flag, JSONObject json) {
    fragment.listView.onRefreshComplete();
    // Only errorcode 1 counts as success; any other code shows the server's msg as a toast.
    int code = json.optInt("errorcode");
    if (code != 1) {
      String msg = json.optString("msg");
      ToastUtils.showToast(fragment.activity, msg + "");
    }
    else {
      List<BillRecharge> list = fragment.billApi.parseRechargeList(json);
      // A pending refresh clears the old rows only now, once the new page has arrived.
      if (fragment.refreshing) {
        fragment.adapter.clear();
        fragment.refreshing = false;
      }
      // The page advances only for a non-empty page: after page 1 returns rows, the next pull-up
      // asks for page 2, while an empty reply leaves the same page to be asked again.
      if (list != null && list.size() > 0) {
        fragment.adapter.appendToList(list);
        fragment.page++;
      }

      // An empty adapter shows the no-records message; otherwise the overlays are hidden.
      if (fragment.adapter.isEmpty()) {
        fragment.showEmpty(new String[] {"没有充值记录哦~"});
      }
      else {
        fragment.hideLoading();
      }
    }
  }
}
