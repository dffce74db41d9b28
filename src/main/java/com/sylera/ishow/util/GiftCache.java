/*
 * Keeps the gift panel's lists and tabs in two public static fields shared by the whole process;
 * both are null until something assigns them.
 */
package com.sylera.ishow.util;

import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.bean.GiftCatory;

import java.util.ArrayList;

/**
 * The gift lists of the gift panel in memory, one list a tab with the bag last, and their tabs.
 * Logging out clears both.
 */
public class GiftCache {

	public static ArrayList<ArrayList<Gift>> giftLists;

	public static ArrayList<GiftCatory> giftTypes;
}
