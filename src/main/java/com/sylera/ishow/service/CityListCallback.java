/*
 * Converts a city-list response into a Result holding a List of CityData and passes it to the
 * listener; callback forwards straight to handleResponse. Only a null response is reported as
 * null; every other response gives a Result with the request code, the errorcode and a list.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.CityData;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取城市列表回调
 */
class CityListCallback extends AjaxCallback<JSONObject> {
    private final LoadCompleteListener listener;
    private final int requestCode;

    CityListCallback(LoadCompleteListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        if (response == null) {
            listener.loadComplete(null);
        } else {
            Result result = new Result<Object>();
            result.setRequestCode(requestCode);

            // errorcode is only copied into the Result; parsing does not depend on it.
            int errorcode = response.optInt("errorcode", 0);
            // The list is created before parsing so the Result always carries a list, empty when
            // data is missing or has no elements, rather than null.
            List<CityData> listData = new ArrayList<CityData>();

            JSONArray jsonArray = response.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Elements are parsed one by one with a fresh Gson and added in array order.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    CityData cityData = new Gson().fromJson(jsonObject.toString(), CityData.class);
                    listData.add(cityData);
                }
            }

            result.setCode(errorcode);
            result.setObject(listData);
            listener.loadComplete(result);
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
