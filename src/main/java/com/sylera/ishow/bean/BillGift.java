/*
 * Record for one gift entry holding user id, nick and head values, a gift name and url, a
 * description, a time, num and an int giftdou, each with an accessor that passes the value
 * straight through.
 */
package com.sylera.ishow.bean;

public class BillGift {
	private String time;
	private String user_id;
	private String user_nick;
	private String giftname;
	private String desc;
	/**
	 * num is a String while giftdou is an int, so using the two together in arithmetic needs num
	 * parsed first, and that parse fails on null or non-numeric text.
	 */
	private String num;
	private String gifturl;
	private String user_head;
	/**
	 * giftdou is primitive, so an unset value reads 0 rather than null.
	 */
	private int giftdou;

	public String getDesc() {
		return desc;
	}

	public int getGiftdou() {
		return giftdou;
	}

	public String getGiftname() {
		return giftname;
	}

	public String getGifturl() {
		return gifturl;
	}

	public String getNum() {
		return num;
	}

	public String getTime() {
		return time;
	}

	public String getUser_head() {
		return user_head;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_nick() {
		return user_nick;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setGiftdou(int giftdou) {
		this.giftdou = giftdou;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}

	public void setGifturl(String gifturl) {
		this.gifturl = gifturl;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_nick(String user_nick) {
		this.user_nick = user_nick;
	}
}
