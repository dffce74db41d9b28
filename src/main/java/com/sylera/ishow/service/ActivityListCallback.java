/*
 * Turns the JSON response of an AQuery request into a Result carrying a list of HomeAd and passes
 * it to a LoadCompleteListener. callback hands the JSONObject to handleResponse, which tags the
 * Result with the request code given at construction, copies errorcode and msg, and parses
 * data.list only when errorcode is 0. A null response is reported as null instead of a Result.
 */
package com.sylera.ishow.service;

import android.text.TextUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.bean.HomeAd;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取活动回调
 */
class ActivityListCallback extends AjaxCallback<JSONObject> {
    private final int requestCode;
    private final LoadCompleteListener listener;

    ActivityListCallback(int requestCode, LoadCompleteListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
    }

    /**
     * The listener sees null only for a missing response; a non-zero errorcode, a missing data
     * object or an empty list still deliver a Result, with object left unset.
     */
    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        Result result = new Result<Object>();
        result.setRequestCode(requestCode);
        if (response == null) {
            if (listener != null) {
                listener.loadComplete(null);
            }
        } else {
            // optInt yields 0 when errorcode is absent or not a number, so a response lacking the
            // key takes the success path.
            int code = response.optInt("errorcode");
            result.setCode(code);
            result.setMsg(response.optString("msg"));

            if (code == 0) {
                JSONObject object = response.optJSONObject("data");
                if (object == null) {
                    if (listener != null) {
                        listener.loadComplete(result);
                    }
                    return;
                }
                String list = object.optString("list");
                if (!TextUtils.isEmpty(list)) {
                    List<HomeAd> infos = JsonUtil.parseList(list, HomeAd.class);
                    result.setObject(infos);
                }
            }

            if (listener != null) {
                listener.loadComplete(result);
            }
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
