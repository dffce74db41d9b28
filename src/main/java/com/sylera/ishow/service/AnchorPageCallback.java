/*
 * Parses the data array of an anchor-list response into a List of Anchor objects inside a Result
 * and passes it to the listener. Unlike the other callbacks here, success means errorcode 1; a
 * null response is treated as errorcode 0 and reported as null.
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
 * 获取主播列表后回调
 */
class AnchorPageCallback extends AjaxCallback<JSONObject> {
    private final int requestCode;
    private final LoadCompleteListener listener;

    AnchorPageCallback(int requestCode, LoadCompleteListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
    }

    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        // Mapping null to 0 lets the single errorcode test below also cover a missing response.
        int errorcode = response == null ? 0 : response.optInt("errorcode", 0);
        if (errorcode == 1) {
            JSONArray jsonArray = response.optJSONArray("data");
            Result result = new Result<Object>();
            result.setRequestCode(requestCode);
            // When data is absent the listener is not called at all; when it is an empty array the
            // listener gets a Result with no object, e.g. errorcode 1 and "data":[] yields a
            // Result holding only the request code.
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    List<Anchor> listAnchor = new ArrayList<Anchor>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Each element is converted separately through its string form, in array
                        // order.
                        Anchor anchor = new Gson().fromJson(jsonObject.toString(), Anchor.class);
                        listAnchor.add(anchor);
                    }
                    result.setObject(listAnchor);
                }
                listener.loadComplete(result);
            }
        } else {
            listener.loadComplete(null);
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
