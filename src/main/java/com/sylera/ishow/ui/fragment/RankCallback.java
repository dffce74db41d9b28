/*
 * Result handler for RankFragment.loadRank. Both outcomes hide the progress bar (8 is View.GONE),
 * and only a response is handed on to onRankLoaded.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class RankCallback implements RequestCallback {
	final RankFragment fragment;

	RankCallback(RankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int what, Exception error) {
		this.fragment.progressBar.setVisibility(8);
	}

	@Override
	public void onPostExecute(int what, JSONObject response) {
		this.fragment.progressBar.setVisibility(8);
		this.fragment.onRankLoaded(response);
	}

	@Override
	public void onPreExecute() {
	}
}
