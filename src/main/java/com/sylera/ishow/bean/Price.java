/*
 * Holds one priced item, identified by key, with separate int prices for one, three, six and
 * twelve months. An unset period reads as 0, the same as a free one.
 */
package com.sylera.ishow.bean;

public class Price {

	private String key;
	private int oneMonth;
	private int threeMonth;
	private int sixMonth;
	private int twelveMonth;

	public String getKey() {
		return key;
	}

	public int getOneMonth() {
		return oneMonth;
	}

	public int getSixMonth() {
		return sixMonth;
	}

	public int getThreeMonth() {
		return threeMonth;
	}

	public int getTwelveMonth() {
		return twelveMonth;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOneMonth(int oneMonth) {
		this.oneMonth = oneMonth;
	}

	public void setSixMonth(int sixMonth) {
		this.sixMonth = sixMonth;
	}

	public void setThreeMonth(int threeMonth) {
		this.threeMonth = threeMonth;
	}

	public void setTwelveMonth(int twelveMonth) {
		this.twelveMonth = twelveMonth;
	}
}
