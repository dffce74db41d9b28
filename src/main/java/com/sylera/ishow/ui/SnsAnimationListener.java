/*
 * Opens the tapped social item once its tap animation ends, passing along the anchor's user id and
 * nickname.
 */
package com.sylera.ishow.ui;

import android.view.animation.Animation;

import com.sylera.ishow.bean.HomePageSnsBean;

class SnsAnimationListener implements Animation.AnimationListener {

	final SnsItemClickListener parent;
	private final HomePageSnsBean bean;

	SnsAnimationListener(SnsItemClickListener parent, HomePageSnsBean bean) {
		this.parent = parent;
		this.bean = bean;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		String firendId = bean.getId();
		// "-1" marks the item that opens the anchor's sns fragment; any other id opens the friend
		// fragment for that id, so id "25" calls showFriendFragment with firendId "25".
		if ("-1".equals(firendId)) {
			parent.activity.showSnsFragment(parent.activity.anchorUserId, parent.activity.anchor.getNickname());
		} else {
			parent.activity.showFriendFragment(parent.activity.anchorUserId, parent.activity.anchor.getNickname(), firendId);
		}
	}
}
