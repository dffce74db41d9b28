/*
 * Handles a click in the award dialog by opening the award's URL in AdsWebViewActivity when the
 * result succeeded, and dismisses the dialog in every case.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.sylera.ishow.bean.Award;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.view.DialogOf56;

class AwardClickListener implements View.OnClickListener {
	final LiveRoomVideoFragment fragment;
	private final Result result;
	private final DialogOf56 dialog;

	AwardClickListener(LiveRoomVideoFragment fragment, Result result, DialogOf56 dialog) {
		this.fragment = fragment;
		this.result = result;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		Award award = (Award) result.getObject();
		// The page opens only when the result code is 1 and the award URL is not the empty string;
		// otherwise the click just closes the dialog.
		if ((this.result.getCode() == 1) && (!award.getUrl().equals(""))) {
			Intent intent = new Intent(fragment.activity, AdsWebViewActivity.class);
			intent.putExtra("titleName", award.getTitle());
			intent.putExtra("url", award.getUrl());
			fragment.activity.startActivity(intent);
		}
		this.dialog.dismiss();
	}
}
