/*
 * Shows "+giftCount" on the owner's text view when the animation starts and hides the view when it
 * ends, reading the owner's fields directly.
 */
package com.sylera.ishow.util;

import android.view.View;
import android.view.animation.Animation;

class GiftFlowerAnimationListener implements Animation.AnimationListener
{
	final GiftFlowerView owner;

	GiftFlowerAnimationListener(GiftFlowerView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		owner.textView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		owner.textView.setText("+"+owner.giftCount);
	}

}
