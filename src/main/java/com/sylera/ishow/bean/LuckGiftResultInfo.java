/*
 * Holds the fields returned after a lucky gift is sent: the Gift, bei, is_lele_gift and send_num,
 * all plain values with accessors and no logic.
 */
package com.sylera.ishow.bean;

/**
 * 送出幸运礼物结果json字段
 */
public class LuckGiftResultInfo {
	private int bei;
	private Gift gift;
	private int is_lele_gift;
	private int send_num;
	
	public int getBei() {
		return bei;
	}
	public Gift getGift() {
		return gift;
	}
	public int getIs_lele_gift() {
		return is_lele_gift;
	}
	public int getSend_num() {
		return send_num;
	}
	public void setBei(int bei) {
		this.bei = bei;
	}
	public void setGift(Gift gift) {
		this.gift = gift;
	}
	public void setIs_lele_gift(int is_lele_gift) {
		this.is_lele_gift = is_lele_gift;
	}
	public void setSend_num(int send_num) {
		this.send_num = send_num;
	}
	
}
