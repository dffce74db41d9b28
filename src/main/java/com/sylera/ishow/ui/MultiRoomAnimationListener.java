package com.sylera.ishow.ui;

import android.view.View;

/**
 * Callbacks c and b both hide the top tip bar and close the notice popup. Callbacks a and d do
 * nothing.
 */
class MultiRoomAnimationListener implements com.c.a.b_2 {

	final MultiRoomActivity activity;
	
	MultiRoomAnimationListener(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void d(com.c.a.a_2 animation) {

	}

	@Override
	public void c(com.c.a.a_2 animation) {
		activity.topTipContainer.setVisibility(View.GONE);
		activity.showNoticePopup(false);
	}

	@Override
	public void b(com.c.a.a_2 animation) {
		activity.topTipContainer.setVisibility(View.GONE);
		activity.showNoticePopup(false);
	}

	@Override
	public void a(com.c.a.a_2 animation) {

	}
}
