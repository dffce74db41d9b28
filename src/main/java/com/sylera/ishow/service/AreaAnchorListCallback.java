/*
 * Receives an AQuery JSON reply for an anchor list and turns it into a Result for a
 * LoadCompleteListener. AQuery calls callback, which forwards to handleResponse. The request code
 * given at construction is copied into the Result so the listener can tell requests apart.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取主播列表回调
 */
class AreaAnchorListCallback extends AjaxCallback<JSONObject> {
    private final int requestCode;
    private final LoadCompleteListener listener;

    /**
     * listener is called without a null check, so one must be given.
     */
    AreaAnchorListCallback(int requestCode, LoadCompleteListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
    }

    /**
     * A null response reaches the listener as null.
     */
    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        // The Result is built before the null check but is delivered only on errorcode 1.
        Result result = new Result<Object>();
        result.setRequestCode(requestCode);
        if (response == null) {
            listener.loadComplete(null);
        } else {
            int errorcode = response.optInt("errorcode", 0);
            // Only errorcode 1 is handled here. Any other code, including a missing one read as 0,
            // produces no listener call.
            if (errorcode == 1) {
                JSONArray jsonArray = response.optJSONArray("data");
                List<Anchor> listData = new ArrayList<Anchor>();
                // A missing or empty data array delivers an empty list, not null.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        Anchor anchor = new Gson().fromJson(jsonObject.toString(), Anchor.class);
                        // Anchors keep the reply's order.
                        listData.add(anchor);
                    }
                }
                // The code is always 1 here, since this branch runs only for errorcode 1.
                result.setCode(errorcode);
                result.setObject(listData);
                listener.loadComplete(result);
            }
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
