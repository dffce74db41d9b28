/*
 * Turns the codes posted by AnchorParseRunnable into UI updates on the fragment: 1001 carries an
 * ArrayList of anchors to show as the next page, 1002 ends loading, sets noMoreData and shows a
 * "no more data" toast. Other codes are ignored.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

class AnchorListHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                ArrayList<Anchor> list = (ArrayList<Anchor>) msg.obj;
                AnchorListFragment.dispatchAnchors(owner, list);
                break;
            case 1002:
                owner.hideLoading();
                owner.noMoreData = true;
                ToastUtils.showToast(owner.activity, "没有更多数据");
                break;
            default:
                break;
        }
    }

    AnchorListHandler(AnchorListFragment anchorListFragment) {
        this.owner = anchorListFragment;
    }

    final AnchorListFragment owner;
}
