/*
 * Serves as the AsyncLoader task that parses an anchor-list response: doInBackground turns the
 * JSONObject passed as its first argument into a Result holding an ArrayList of Anchor, and
 * onPostExecute delivers that Result to the listener. DispatchCallback creates it and passes it to
 * ApiClient.execute together with the response.
 */
package com.sylera.ishow.service;

import com.google.gson.Gson;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.callback.AsyncLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AnchorTaskListener implements AsyncLoader {

	final DispatchCallback dispatchCallback;
    private final LoadCompleteListener listener;

    AnchorTaskListener(DispatchCallback dispatchCallback,
                       LoadCompleteListener listener) {
        this.dispatchCallback = dispatchCallback;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object... obj) {
        JSONObject response = (JSONObject) obj[0];
        Result result = new Result<Object>();

        // Only errorcode 1 produces a Result; anything else returns null, which onPostExecute
        // drops, so the listener is never called for that response.
        int errorcode = response.optInt("errorcode", 0);
        if (errorcode == 1) {
            JSONArray jsonArray = response.optJSONArray("data");
            // AnchorListType supplies the generic ArrayList<Anchor> type, so Gson parses the whole
            // data array in one call.
            ArrayList<Anchor> anchors = new Gson().fromJson(
                    jsonArray.toString(), new AnchorListType(this).getType());
            result.setObject(anchors);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(final Object obj) {
        if (listener != null && obj != null) {
            Result result = (Result) obj;
            listener.loadComplete(result);
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
