/*
 * Animation callback that opens one of the owner's pages when the animation ends. A bean id of
 * "-1" opens the sns page; any other id opens the album with that id. Both get the owner's userId
 * and the anchor's nickname.
 */
package com.sylera.ishow.ui.fragment;

import android.view.animation.Animation;

import com.sylera.ishow.bean.HomePageSnsBean;

class AnimationEndListener implements Animation.AnimationListener {
	final HomeSnsItemClickListener outer;
	private final HomePageSnsBean bean;

	AnimationEndListener(HomeSnsItemClickListener homeSnsItemClickListener, HomePageSnsBean bean) {
		this.outer = homeSnsItemClickListener;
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
		if ("-1".equals(bean.getId())) {
			outer.owner.openSnsFragment(outer.owner.userId, outer.owner.anchor.getNickname());
		} else {
			outer.owner.openAlbumFragment(outer.owner.userId, outer.owner.anchor.getNickname(), bean.getId());
		}
	}
}
