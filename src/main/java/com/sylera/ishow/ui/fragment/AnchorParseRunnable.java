/*
 * Parses an anchor list response and reports back through the fragment's handler, reaching it via
 * the owning AnchorRequestCallback. A failed errorcode, or data that parses to null or empty,
 * sends 1002; otherwise the list goes out as the obj of a 1001 message.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

class AnchorParseRunnable implements Runnable {
    private final JSONObject json;

    AnchorParseRunnable(AnchorRequestCallback anchorRequestCallback, JSONObject json) {
        this.owner = anchorRequestCallback;
        this.json = json;
    }

    final AnchorRequestCallback owner;

    @Override
    public void run() {
        // optInt gives 0 for a missing key, so a response without errorcode counts as failure.
        if (json.optInt("errorcode") != 1) {
            owner.owner.handler.sendEmptyMessage(1002);
            return;
        }
        ArrayList<Anchor> list = (ArrayList<Anchor>) JsonUtil
                .parseList(json.optString("data"), Anchor.class);
        if (list != null && !list.isEmpty()) {

            owner.owner.handler.sendMessage(owner.owner.handler.obtainMessage(1001, list));
        } else {
            owner.owner.handler.sendEmptyMessage(1002);
        }

    }
}
