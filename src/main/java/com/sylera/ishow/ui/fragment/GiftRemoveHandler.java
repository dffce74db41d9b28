/*
 * Removes a finished GiftAnim view from the fragment's gift container; obj must be that GiftAnim,
 * as RemoveGiftTask sends it.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.Chat.GiftAnim;

class GiftRemoveHandler extends Handler {
	final GiftAnimFragment fragment;

	GiftRemoveHandler(GiftAnimFragment giftanimfragment) {
		super();
		fragment = giftanimfragment;
	}

	@Override
	public void handleMessage(Message message) {
		GiftAnim giftanim = (GiftAnim) message.obj;
		fragment.giftContainer.removeView(giftanim);
	}
}
