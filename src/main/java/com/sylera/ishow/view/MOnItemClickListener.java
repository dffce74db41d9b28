/*
 * Applies a pick from the gift-count popup: for type 0 it copies the count at the clicked row into
 * the count field and sNum, then closes the popup.
 */
package com.sylera.ishow.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 礼物数量Item点击listener
 * 
 * 
 */
class MOnItemClickListener implements AdapterView.OnItemClickListener {
	final GiftShow giftShow;

	/**
	 * Only type 0 is handled; other values do nothing.
	 */
	private int type;

	public MOnItemClickListener(GiftShow giftShow, int type) {
		this.giftShow=giftShow;
		this.type = type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (type) {
		case 0:
			// 将选择的数字覆盖入编辑框
			giftShow.gift_num_edit.setText(giftShow.numberGiftList.get(position));
				giftShow.sNum = Integer.parseInt(giftShow.numberGiftList.get(position));

			giftShow.mPopupWindow.dismiss();
			break;
		}

	}

}
