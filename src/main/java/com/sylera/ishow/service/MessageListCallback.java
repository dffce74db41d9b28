/*
 * Parses a message-list response into a Result holding an ArrayList of SolnotorMessage and passes
 * it to the listener. For each message, MiscUtils extracts the type and link from the raw content
 * before ScreenUtils.processContent replaces that content.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SolnotorMessage;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MessageListCallback extends AjaxCallback<JSONObject> {
    private final LoadCompleteListener listener;

    MessageListCallback(LoadCompleteListener listener) {
        this.listener = listener;
    }

    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        if (response != null) {
            Result result = new Result<SolnotorMessage>();
            int code = response.optInt("errorcode");
            // A missing data array is parsed as "[]", so the loop runs zero times and the listener
            // still gets a Result with an empty list.
            JSONArray array = response.optJSONArray("data");
            // Gson needs the TypeToken subclass to keep the ArrayList<SolnotorMessage> element type
            // at runtime.
            ArrayList<SolnotorMessage> arrayList = new Gson().fromJson(array == null ? "[]" : array.toString(), new MessageListType(this).getType());
            for (SolnotorMessage solnotorMessage : arrayList) {
                // Type and link are read before setContent, since both must see the unprocessed
                // content; reversing the order would feed them the processed text.
                solnotorMessage.setType(MiscUtils.extractAction(solnotorMessage.getContent()));
                solnotorMessage.setLink(MiscUtils.extractLink(solnotorMessage.getContent()));
                solnotorMessage.setContent(ScreenUtils.processContent(solnotorMessage.getContent()));
            }
            // errorcode is copied but does not decide whether parsing happens; no request code is
            // set on this Result.
            result.setObject(arrayList);
            result.setCode(code);
            listener.loadComplete(result);
        } else {
            listener.loadComplete(null);
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
