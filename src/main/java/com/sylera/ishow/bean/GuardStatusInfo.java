/*
 * Holds guard status values: a fans count, a gift count, a url string and an is_finish int.
 * is_finish is declared last but accessed like the others, and no value is checked.
 */
package com.sylera.ishow.bean;

public class GuardStatusInfo {
	
	private int fans_num; 
	private int gift_num;
	private String url;
	public int getFans_num() {
		return fans_num;
	}
	public void setFans_num(int fans_num) {
		this.fans_num = fans_num;
	}
	public int getGift_num() {
		return gift_num;
	}
	public void setGift_num(int gift_num) {
		this.gift_num = gift_num;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getIs_finish() {
		return is_finish;
	}
	public void setIs_finish(int is_finish) {
		this.is_finish = is_finish;
	}
	private int is_finish;
}
