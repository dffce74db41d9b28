/*
 * A Serializable bean for a flower gift. Its string fields start empty rather than null, and its
 * price is stored as a total.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

public class GiftFlowerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int num;
	private int flower_price;
	private String url = "";
	private String info = "";
	private String gName = "";
	private String gid = "";

	public int getFlower_price() {
		return flower_price;
	}

	public String getGid() {
		return gid;
	}

	public String getInfo() {
		return info;
	}

	public int getNum() {
		return num;
	}

	public String getUrl() {
		return url;
	}

	public String getgName() {
		return gName;
	}

	/**
	 * Stores num times price, not price itself, so setNum must run first. With num 3 and price 10
	 * the field becomes 30; called before setNum, it stores 0.
	 */
	public void setFlower_price(int price) {
		this.flower_price = num * price;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}
	
}
