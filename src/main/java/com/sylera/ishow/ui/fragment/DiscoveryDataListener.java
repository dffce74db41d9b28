/*
 * Forwards each response's JSON to DiscoveryFragment.handleResponse, whatever its status code; the
 * error and pre-execute callbacks do nothing.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class DiscoveryDataListener implements RequestCallback {
    final DiscoveryFragment owner;

    DiscoveryDataListener(DiscoveryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(int statusCode, Exception e) {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(int statusCode, JSONObject jsonObject) {
        owner.handleResponse(jsonObject);
    }
}
