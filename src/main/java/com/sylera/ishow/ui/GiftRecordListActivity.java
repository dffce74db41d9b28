/*
 * Shows a single GiftRecordFragment for the user id from the "userid" intent extra in the
 * main_gift_rec container, and turns on its auto-load after adding it; initFragments and
 * giftPlayEnded do nothing.
 */
package com.sylera.ishow.ui;

import android.content.Intent;

import com.sylera.ishow.R;
import com.sylera.ishow.ui.fragment.GiftRecordFragment;

public class GiftRecordListActivity extends BaseFragmentActivity{

	@Override
	public void initContentView() {
		Intent intent = getIntent();
		String userId = intent.getStringExtra("userid");
		setContentView(R.layout.activity_gift_rec);
		GiftRecordFragment fragment = new GiftRecordFragment(false,1,1,userId,true);
		addFragment(R.id.main_gift_rec, fragment);
		fragment.setAutoLoad(true);
	}

	@Override
	public void initFragments() {
	}

	@Override
	public void giftPlayEnded() {

	}

}
