/*
 * Bundles a gift status string with the gift, a count and an array of counts, plus a password
 * status string and a password value. The status fields are strings, so callers compare text
 * rather than numbers.
 */
package com.sylera.ishow.bean;

public class ImPwdInfo {
	private String gift_status;
	private Gift gift_info;
	private int gift_num;
	private int[] gift_num_arr;
	private String pwd_status;
	private String pwd;

	public String getGift_status() {
		return gift_status;
	}

	public Gift getGift_info() {
		return gift_info;
	}

	public int getGift_num() {
		return gift_num;
	}

	public String getPwd_status() {
		return pwd_status;
	}

	public String getPwd() {
		return pwd;
	}

	/**
	 * The stored array itself is returned, so a caller that edits it changes this object.
	 */
	public int[] getGift_num_arr() {
		return gift_num_arr;
	}

	public void setGift_num_arr(int[] gift_num_arr) {
		this.gift_num_arr = gift_num_arr;
	}

	public void setGift_status(String gift_status) {
		this.gift_status = gift_status;
	}

	public void setGift_info(Gift gift_info) {
		this.gift_info = gift_info;
	}

	public void setGift_num(int gift_num) {
		this.gift_num = gift_num;
	}

	public void setPwd_status(String pwd_status) {
		this.pwd_status = pwd_status;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
