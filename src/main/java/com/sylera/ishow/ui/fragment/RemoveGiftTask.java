/*
 * Runs on the Timer thread when a gift's display time ends: it clears animating, stops the
 * animation and sends the view to handler for removal.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.Chat.GiftAnim;

import java.util.TimerTask;

class RemoveGiftTask extends TimerTask {
	final GiftAnimFragment fragment;
	private final GiftAnim anim;

	RemoveGiftTask(GiftAnimFragment giftanimfragment, GiftAnim giftanim) {
		super();
		fragment = giftanimfragment;
		this.anim = giftanim;
	}

	@Override
	public void run() {
		fragment.animating = false;
		anim.stopAnim();
		fragment.handler.sendMessage(fragment.handler.obtainMessage(1, anim));
	}
}
