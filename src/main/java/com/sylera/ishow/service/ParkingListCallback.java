/*
 * Parses a parking-list response into a Result holding a List of ParkingBean plus a count and
 * sends it to a Handler as a Message with what 1. msg.obj carries the Result on errorcode 0 and
 * null for a missing response or any other errorcode.
 */
package com.sylera.ishow.service;

import android.os.Handler;
import android.os.Message;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.ParkingBean;
import com.sylera.ishow.bean.Result;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ParkingListCallback extends AjaxCallback<JSONObject> {
    private final int requestCode;
    private final Handler handler;

    ParkingListCallback(int requestCode, Handler handler) {
        this.requestCode = requestCode;
        this.handler = handler;
    }

    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        Result result = new Result<Object>();
        result.setRequestCode(requestCode);
        // what is 1 for every outcome, so the receiving Handler must check obj for null to tell
        // success from failure.
        Message msg = new Message();
        msg.what = 1;
        if (response == null) {
            if (handler != null) {
                msg.obj = null;
                handler.sendMessage(msg);
            }
        } else {
            int code = response.optInt("errorcode");
            result.setCode(code);
            if (code == 0) {
                JSONObject object = response.optJSONObject("data");
                // data.num becomes the Result id; when errorcode is 0 the response must hold a
                // data object with a list array, which is parsed in one call through
                // ParkingListType.
                int num = object.optInt("num");
                result.setId(num);

                JSONArray array = object.optJSONArray("list");
                List<ParkingBean> parkingBeanList = new Gson().fromJson(array.toString(), new ParkingListType(this).getType());
                result.setObject(parkingBeanList);
                msg.obj = result;
                handler.sendMessage(msg);
            } else if (handler != null) {
                msg.obj = null;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
