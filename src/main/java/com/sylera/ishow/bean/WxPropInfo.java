/*
 * Mutable holder for a type name, two int flags, an end date and an org.json JSONObject price. It
 * does not implement Serializable, and the JSONObject is kept by reference.
 */
package com.sylera.ishow.bean;

import org.json.JSONObject;

public class WxPropInfo {
	/**
	 * 道具类别 invisible
	 */
	private String type;
	/**
	 * 0 | 1 (true||false)
	 */
	private int is_use;
	/**
	 * 到期时间
	 */
	private String endDay;

	/**
	 * 可见类型
	 */
	private int invisible;
	/**
	 * 试用一次价格
	 */
	private JSONObject price;

	public String getEndDay() {
		return endDay;
	}

	public int getInvisible() {
		return invisible;
	}

	public int getIs_use() {
		return is_use;
	}

	/**
	 * Returns the stored JSONObject itself, so edits made through it change this bean's price.
	 */
	public JSONObject getPrice() {
		return price;
	}

	public String getType() {
		return type;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public void setInvisible(int invisible) {
		this.invisible = invisible;
	}

	public void setIs_use(int is_use) {
		this.is_use = is_use;
	}

	public void setPrice(JSONObject price) {
		this.price = price;
	}

	public void setType(String type) {
		this.type = type;
	}
}
