/*
 * Builds a Result holding one Anchor from the first element of the response's data array and hands
 * it to the listener; callback only forwards to handleResponse. A null response is reported as
 * null.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取主播详细信息回调
 */
class AnchorCallback extends AjaxCallback<JSONObject> {
    private final LoadCompleteListener listener;
    private final int requestCode;

    AnchorCallback(LoadCompleteListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        // listener is called here without a null check, so callers must pass a non-null listener.
        if (response == null) {
            listener.loadComplete(null);
        } else {
            Result result = new Result<Object>();
            result.setRequestCode(requestCode);
            // errorcode is copied but not tested, so data is parsed whatever its value; "data":[]
            // or no data yields a Result with code set and no Anchor.
            int errorcode = response.optInt("errorcode", 0);
            JSONArray jsonArray = response.optJSONArray("data");
            result.setCode(errorcode);
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only index 0 is read; further elements of the array are ignored.
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                Anchor anchor = new Gson().fromJson(jsonObject.toString(), Anchor.class);
                result.setObject(anchor);
            }
            listener.loadComplete(result);
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
