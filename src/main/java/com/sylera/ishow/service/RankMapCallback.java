/*
 * Turns a ranking response into a map from each key of the data object to a List of RankType,
 * wraps it in a Result with the errorcode and passes it to the listener; only a null response is
 * reported as null.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.RankType;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取排行回调
 */
class RankMapCallback extends AjaxCallback<JSONObject> {
    private final LoadCompleteListener listener;

    RankMapCallback(LoadCompleteListener listener) {
        this.listener = listener;
    }

    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        if (response == null) {
            listener.loadComplete(null);
        } else {
            int errorcode = response.optInt("errorcode", 0);
            JSONObject dataJson = null;
            try {
                // data is read as a string and reparsed, so it works whether data is an object or
                // a string holding JSON; a value that does not parse, including a missing key for
                // which optString gives "", is caught, leaves dataJson null and yields an empty
                // map.
                dataJson = new JSONObject(response.optString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, List<RankType>> rankMap = new HashMap<String, List<RankType>>();
            if (dataJson != null && dataJson.length() > 0) {
                Iterator<String> iterator = dataJson.keys();
                String key = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    JSONArray jsonArray = dataJson.optJSONArray(key);
                    // Keys whose value is not an array, or is an empty array, get no map entry,
                    // e.g. {"day":[],"week":[{...}]} produces a map with only week.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<RankType> list = new ArrayList<RankType>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RankType rankType = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), RankType.class);
                            list.add(rankType);
                        }
                        rankMap.put(key, list);
                    }
                }
            }
            Result result = new Result<Map<String, List<RankType>>>();
            result.setObject(rankMap);
            result.setCode(errorcode);
            listener.loadComplete(result);
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
