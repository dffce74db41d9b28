/*
 * Serializable price entry that nests a VipAllBean. That class is also Serializable, so Java
 * serialization of the whole object includes the nested price table.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

public class VipAndXiuCardPriceBean implements Serializable {

	/**
	 * 有效时长
	 */
	private String endDay;
	/**
	 * 是否有效 0|1
	 */
	private int is_use;
	/**
	 * 价格
	 */
	private VipAllBean price;

	public String getEndDay() {
		return endDay;
	}

	/**
	 * Holds the 0 or 1 value as a raw int, with no range check.
	 */
	public int getIs_use() {
		return is_use;
	}

	public VipAllBean getPrice() {
		return price;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public void setIs_use(int is_use) {
		this.is_use = is_use;
	}

	public void setPrice(VipAllBean price) {
		this.price = price;
	}
}
