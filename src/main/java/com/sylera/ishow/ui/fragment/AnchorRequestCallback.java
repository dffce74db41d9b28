/*
 * Receives network results for the anchor list: each response is parsed by an AnchorParseRunnable
 * given to ApiClient.execute, and each error shows the fragment's empty view with its retry view.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class AnchorRequestCallback implements RequestCallback {
    AnchorRequestCallback(AnchorListFragment anchorListFragment) {
        this.owner = anchorListFragment;
    }

    final AnchorListFragment owner;

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(final int statusCode,
                              final JSONObject jsonObject) {
        ApiClient.execute(new AnchorParseRunnable(this, jsonObject));

    }

    @Override
    public void onError(int statusCode, Exception e) {
        owner.showEmptyView();
    }
}
