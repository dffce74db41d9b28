/*
 * Holds the lucky-gift setup, an is_open flag and a Gift list, built from JSON text by parse.
 */
package com.sylera.ishow.bean;

import com.sylera.ishow.util.JsonUtil;

import java.util.ArrayList;

public class LuckGiftInfo {
	private int is_open;
	private ArrayList<Gift> list;

	/**
	 * Delegates to JsonUtil.parseObject with this class as the target, so bad or null input
	 * behaves as that helper decides.
	 */
	public static LuckGiftInfo parse(String json) {

		return JsonUtil.parseObject(json, LuckGiftInfo.class);
	}

	public int getIs_open() {
		return is_open;
	}

	public ArrayList<Gift> getList() {
		return list;
	}

	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}

	public void setList(ArrayList<Gift> list) {
		this.list = list;
	}

}
