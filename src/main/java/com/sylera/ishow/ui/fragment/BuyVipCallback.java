/*
 * Follows the same request flow as BuyCardCallback, for a VIP purchase: the progress dialog opens
 * in onPreExecute and closes on either outcome. A response goes to handleOrderResult with its own
 * texts and the number 2 in place of 4.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.Toast;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.DialogUtil;

import org.json.JSONObject;

class BuyVipCallback implements RequestCallback {
    final VipShopFragment owner;

    BuyVipCallback(VipShopFragment livefragment) {
        super();
        owner = livefragment;
    }

    @Override
    public void onError(int i, Exception exception) {
        DialogUtil.dismissProgress();
        Toast.makeText(owner.getActivity(), "\u8D2D\u4E70VIP\u5931\u8D25", 300).show();
    }

    @Override
    public void onPostExecute(int i, JSONObject jsonobject) {
        DialogUtil.dismissProgress();
        owner.handleOrderResult(jsonobject, "\u8D2D\u4E70VIP\u5931\u8D25", "\u8D2D\u4E70VIP\u6210\u529F", 2);
    }

    @Override
    public void onPreExecute() {
        DialogUtil.showProgress(owner.getActivity());
    }
}
