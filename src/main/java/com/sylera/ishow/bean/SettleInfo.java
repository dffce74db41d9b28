/*
 * Holds one settlement entry: day and month as text, two int amounts and a status string.
 */
package com.sylera.ishow.bean;

public class SettleInfo {

	private String day;
	private int dou;//豆数
	private String month;
	/**
	 * money is an int and starts at 0, so an unset amount is indistinguishable from a real zero.
	 */
	private int money;
	private String status;
	
	public String getDay() {
		return day;
	}
	public int getDou() {
		return dou;
	}
	public int getMoney() {
		return money;
	}
	public String getMonth() {
		return month;
	}
	public String getStatus() {
		return status;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setDou(int dou) {
		this.dou = dou;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
