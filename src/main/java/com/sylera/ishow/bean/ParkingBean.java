/*
 * Describes one parked car: its CarInfo, index, lv, the owner's nickname and user_id, and num,
 * with plain accessors and no checks.
 */
package com.sylera.ishow.bean;

/**
 * 停车场model
 */
public class ParkingBean {

	private CarInfo car;
	private int index;
	/**
	 * Set to 0 explicitly, the same value an int field gets by default.
	 */
	private int lv = 0;
	private String nickname;
	/**
	 * Stored as a String, so any numeric use needs parsing.
	 */
	private String num;
	private String user_id;
	public CarInfo getCar() {
		return car;
	}
	public int getIndex() {
		return index;
	}
	public int getLv() {
		return lv;
	}
	public String getNickname() {
		return nickname;
	}
	public String getNum() {
		return num;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setCar(CarInfo car) {
		this.car = car;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setLv(int lv) {
		this.lv = lv;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
}
