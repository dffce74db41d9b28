/*
 * Handles both requests that AnchorCommentFragment makes through infoCallback: what 102 is the
 * anchor-info response and what 103 is a comment page. A network error from either request only
 * shows a toast.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class AnchorCommentCallback implements RequestCallback {
	final AnchorCommentFragment fragment;

	AnchorCommentCallback(AnchorCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int what, Exception error) {
		ToastUtils.showNetworkError(this.fragment.activity);
	}

	@Override
	public void onPostExecute(int what, JSONObject response) {
		switch (what) {
		case 102:
			// A null Result is passed on too, and onAnchorLoaded turns it into a toast.
			Result result = this.fragment.infoService.parseAnchorInfo(response);
			this.fragment.onAnchorLoaded(result);
			break;
		case 103:
			// Comment pages are not parsed here; the raw response goes to dispatchComments along
			// with the fragment's handler.
			this.fragment.anchorService.dispatchComments(what, 0, response,
					this.fragment.handler);
		}
	}

	@Override
	public void onPreExecute() {
	}
}
