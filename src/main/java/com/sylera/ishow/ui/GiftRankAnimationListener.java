/*
 * Acts when the tap animation on a gift-rank row ends: the anchor whose page is already open gets
 * a toast, and any other user has their anchor page opened.
 */
package com.sylera.ishow.ui;

import android.view.animation.Animation;

import com.sylera.ishow.bean.GiftFlowerRankBean;
import com.sylera.ishow.util.ToastUtils;

class GiftRankAnimationListener implements Animation.AnimationListener {

	final GiftRankItemClickListener parent;
	private final GiftFlowerRankBean bean;

	GiftRankAnimationListener(GiftRankItemClickListener parent, GiftFlowerRankBean bean) {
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
		// Ids are compared with String.equals, so they must match exactly; "12" and "012" count as
		// different users.
		if (parent.activity.anchorUserId.equals(bean.getUser_id())) {
			ToastUtils.showToast(parent.activity, "您已位于TA的个人主页哦");
		} else {
			parent.activity.startAnchorPage(bean.getUser_id());
		}
	}
}
