/*
 * Holds the room-entry data for a multi-user room: live notice, room id, name, owner id, live
 * state, a raw jinit JSON block and the h, p, u and e values. It is a plain bean with no
 * validation, so unset fields stay null or 0.
 */
package com.sylera.ishow.bean;

import org.json.JSONObject;

public class MultiRoomResult {
	private String live_notice;	
	private String u;
	private String h;
	/**
	 * p is an int here while MultiJoinRoomBean keeps its p as a String, so values moved between
	 * the two need a conversion.
	 */
	private int p;	
	private int room_id;
	private String room_name;
	private int is_live;
	private String room_user_id;
	private JSONObject jinit;
	private String e;
	public String getLive_notice() {
		return live_notice;
	}
	public String getU() {
		return u;
	}
	public String getH() {
		return h;
	}
	public int getP() {
		return p;
	}
	public int getRoom_id() {
		return room_id;
	}
	public String getRoom_name() {
		return room_name;
	}
	public int getIs_live() {
		return is_live;
	}
	public String getRoom_user_id() {
		return room_user_id;
	}
	public JSONObject getJinit() {
		return jinit;
	}
	public void setLive_notice(String live_notice) {
		this.live_notice = live_notice;
	}
	public void setU(String u) {
		this.u = u;
	}
	public void setH(String h) {
		this.h = h;
	}
	public void setP(int p) {
		this.p = p;
	}
	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}
	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}
	public void setIs_live(int is_live) {
		this.is_live = is_live;
	}
	public void setRoom_user_id(String room_user_id) {
		this.room_user_id = room_user_id;
	}
	public void setJinit(JSONObject jinit) {
		this.jinit = jinit;
	}
	public String getE() {
		return e;
	}
	public void setE(String e) {
		this.e = e;
	}
	
}
