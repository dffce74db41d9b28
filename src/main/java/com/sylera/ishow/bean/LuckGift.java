/*
 * Lets lucky gifts be handled as ordinary Gift objects.
 */
package com.sylera.ishow.bean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 幸运礼物
 */
public class LuckGift extends Gift {

	public static ArrayList<Gift> toGiftList(Collection<LuckGift> collection) {
		// A non-null but empty collection returns null; a null collection skips this check and
		// gets the new list below.
		if (collection != null && collection.size() == 0) {
			return null;
		}
		ArrayList<Gift> list = new ArrayList<Gift>();

		return list;
	}
}
