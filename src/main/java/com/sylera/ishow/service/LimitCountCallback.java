/*
 * Reads the count, isLimit, code, errorcode and msg fields of a limit response into one Result and
 * passes it to the listener; a null response is reported as null.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

/**
 * 获取上限次数回调
 */
class LimitCountCallback extends AjaxCallback<JSONObject> {
    private final LoadCompleteListener listener;
    private final int requestCode;

    LimitCountCallback(LoadCompleteListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        if (response == null) {
            listener.loadComplete(null);
        } else {
            // Every field uses optInt or optString, so absent keys become 0 or an empty string and
            // the Result is always filled. errorcode goes to code, isLimit to arg1, code to arg2
            // and count to object, e.g. {"count":3,"isLimit":1} gives arg1 1, arg2 0 and object 3.
            Result result = new Result<Object>();
            result.setRequestCode(requestCode);
            int errorcode = response.optInt("errorcode");
            int code = response.optInt("code");
            String msg = response.optString("msg");
            int limit = response.optInt("count");
            int isLimit = response.optInt("isLimit");
            result.setMsg(msg);
            result.setCode(errorcode);
            result.setRequestCode(requestCode);
            result.setArg1(isLimit);
            result.setArg2(code);
            result.setObject(limit);
            listener.loadComplete(result);
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
