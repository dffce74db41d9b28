/*
 * Request callback for RankFragment. It hides the progress bar on both error and success, and on
 * success passes the JSON to onRankLoaded. Errors have no other effect.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class ListRequestCallback implements RequestCallback {
    final RankFragment owner;

    ListRequestCallback(RankFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(int i, Exception exception) {
        owner.progressBar.setVisibility(8);
    }

    @Override
    public void onPostExecute(int i, JSONObject jsonobject) {
        owner.progressBar.setVisibility(8);
        owner.onRankLoaded(jsonobject);
    }

    @Override
    public void onPreExecute() {
    }
}
