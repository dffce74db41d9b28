/*
 * Delivers goods data to PointsStoreFragment; the no-argument Handler constructor binds to the
 * looper of the thread running the fragment's constructor. Code 50 carries a GoodsItem in obj for
 * showPoints; other codes are ignored.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.bean.GoodsItem;

class PointsHandler extends Handler {
    final PointsStoreFragment owner;

    PointsHandler(PointsStoreFragment pointsstorefragment) {
        super();
        owner = pointsstorefragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 50:
            GoodsItem goodsitem = (GoodsItem) message.obj;
            PointsStoreFragment.callShowPoints(owner, goodsitem);
            break;
        }
    }
}
