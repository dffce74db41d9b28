/*
 * Looks up the content_Pager ViewPager in the given activity; the context passed in must be an
 * Activity, or the cast throws.
 */
package com.sylera.ishow.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.sylera.ishow.R;

public class FollowFragViewPager {

	private ViewPager content_Pager;
	private Activity mActivity;

	public FollowFragViewPager(Context context) {

		mActivity=(Activity)context;
		InitView();
	}

	private void InitView() {
		content_Pager = (ViewPager) mActivity.findViewById(R.id.content_Pager);
	}
}
