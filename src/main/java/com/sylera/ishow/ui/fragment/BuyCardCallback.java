/*
 * Shows a progress dialog around a card purchase request: onPreExecute opens it, and both onError
 * and onPostExecute close it before reporting. A response is handed to
 * VipShopFragment.handleOrderResult together with a failure text, a success text and the number 4.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.Toast;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.DialogUtil;

import org.json.JSONObject;

class BuyCardCallback implements RequestCallback {
    final VipShopFragment owner;

    BuyCardCallback(VipShopFragment livefragment) {
        super();
        owner = livefragment;
    }

    @Override
    public void onError(int i, Exception exception) {
        DialogUtil.dismissProgress();
        // The same text as the failure text given to handleOrderResult below, so an error reaching
        // this method shows that message too.
        Toast.makeText(owner.getActivity(), "\u8D2D\u4E70\u79C0\u5361\u5931\u8D25", 300).show();
    }

    @Override
    public void onPostExecute(int i, JSONObject jsonobject) {
        DialogUtil.dismissProgress();
        owner.handleOrderResult(jsonobject, "\u8D2D\u4E70\u79C0\u5361\u5931\u8D25", "\u8D2D\u4E70\u79C0\u5361\u6210\u529F", 4);
    }

    @Override
    public void onPreExecute() {
        DialogUtil.showProgress(owner.getActivity());
    }
}
