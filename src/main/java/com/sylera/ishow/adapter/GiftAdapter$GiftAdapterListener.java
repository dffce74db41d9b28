/*
 * Implemented by GiftAdapter's Context, which receives each accepted gift tap.
 */
package com.sylera.ishow.adapter;

import com.sylera.ishow.bean.Gift;

public interface GiftAdapter$GiftAdapterListener {// 用listener在适配器和主类中传值
	public void SelectGift(Gift g);
}
