/*
 * Handles taps on one gift cell at the position last set through SetPos. A gift with getZs() above
 * zero is refused unless the user exists and getColorFlags on the phone VIP value gives at least
 * 4. A refused tap shows a prompt that can open the shop. An accepted tap highlights the cell,
 * reports the gift to the listener, records the index in GiftShow and clears position0.
 */
package com.sylera.ishow.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.view.GiftShow;

class GiftAdapter$MyOnClickListener implements View.OnClickListener {
	private int pos;
	final GiftAdapter adapter;

	GiftAdapter$MyOnClickListener(GiftAdapter adapter) {
		this.adapter = adapter;
	}

	public void SetPos(int pos) {
		this.pos = pos;
	}

	@Override
	public void onClick(View v) {
		if (adapter.getItem(pos).getZs() > 0) {
			if (adapter.user == null || MiscUtils.getColorFlags(adapter.user.getPhone_vip(), 1) < 4) {
				new AlertDialog.Builder(adapter.mContext)
				.setTitle("提示")
				.setMessage("限蓝钻VIP使用,马上成为蓝钻VIP?")
				.setPositiveButton("去看看",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The shop opens only when the adapter's Context is a
								// LiveRoomActivity; otherwise this button just closes the dialog.
								if (adapter.mContext instanceof LiveRoomActivity) {
									((LiveRoomActivity)adapter.mContext)
											.showTagShop(0);
								}
							}
						})
				.setNegativeButton("放弃",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).show();
				
				return;
			}
		}

		v.setBackgroundResource(R.drawable.gift_select_bg);
		adapter.mGiftAdapterListener.SelectGift(adapter.mList.get(pos));
		GiftShow.mSelectIndex = pos;
		adapter.position0 = false;
	}
}
