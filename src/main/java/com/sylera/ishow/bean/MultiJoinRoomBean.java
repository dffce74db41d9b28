/*
 * Holds the result of joining a multi-user room: room identity and live state, the user list, gift
 * categories, a raw jinit JSON block and the current mic-link info in video. Fields start at Java
 * defaults and user_list is set to null outright, so callers null-check lists and nested objects.
 * Getters return the stored objects themselves, so changes made through them are shared with this
 * bean.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MultiJoinRoomBean implements Serializable {
	/**
	 * Fixed serialization id, so the stream form is tied to this value rather than one computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String live_notice;
	private String e;
	private String u;
	private String h;
	private String room_img;
	private String room_name;
	private int is_live;
	private String room_user_id;
	private String starttime;
	private int count;
	/**
	 * room_id is an int while room_user_id and starttime are strings, so comparing against string
	 * ids needs a conversion.
	 */
	private int room_id;
	/**
	 * Stays null until setUser_list is called; unlike MicInfo's video_list, no empty list is
	 * pre-created.
	 */
	private List<MultiUserLst> user_list = null;
	private List<GiftCatory> gift;
	private JSONObject jinit;
	private MicInfo video;
	private String p;
	
	public MicInfo getVideo() {
		return video;
	}
	public void setVideo(MicInfo video) {
		this.video = video;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public JSONObject getJinit() {
		return jinit;
	}
	public void setJinit(JSONObject jinit) {
		this.jinit = jinit;
	}
	public int getRoom_id() {
		return room_id;
	}
	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}
	public List<GiftCatory> getGift() {
		return gift;
	}
	public void setGift(List<GiftCatory> gift) {
		this.gift = gift;
	}
	public String getLive_notice() {
		return live_notice;
	}
	public void setLive_notice(String live_notice) {
		this.live_notice = live_notice;
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getE() {
		return e;
	}
	public void setE(String e) {
		this.e = e;
	}
	public String getU() {
		return u;
	}
	public void setU(String u) {
		this.u = u;
	}
	public String getH() {
		return h;
	}
	public void setH(String h) {
		this.h = h;
	}
	
	public String getRoom_img() {
		return room_img;
	}
	public void setRoom_img(String room_img) {
		this.room_img = room_img;
	}
	public String getRoom_name() {
		return room_name;
	}
	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}
	public int getIs_live() {
		return is_live;
	}
	public void setIs_live(int is_live) {
		this.is_live = is_live;
	}
	public String getRoom_user_id() {
		return room_user_id;
	}
	public void setRoom_user_id(String room_user_id) {
		this.room_user_id = room_user_id;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	
	public List<MultiUserLst> getUser_list() {
		return user_list;
	}
	public void setUser_list(List<MultiUserLst> user_list) {
		this.user_list = user_list;
	}
	
}
