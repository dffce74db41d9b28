/*
 * Receives the raw audience list reply for types 3 and 4 and hides the progress bar. A successful
 * JSON reply goes to loadFromJson for parsing, while an error only ends the refresh animation and
 * leaves the list unchanged.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import org.json.JSONObject;

import com.sylera.ishow.callback.RequestCallback;

class UserListTaskCallback implements RequestCallback {

	final RoomUserListFragment fragment;
	UserListTaskCallback(RoomUserListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onError(int statusCode, Exception e) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void onPostExecute(int statusCode, JSONObject source) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadFromJson(source);
	}

	@Override
	public void onPreExecute() {

	}

}
