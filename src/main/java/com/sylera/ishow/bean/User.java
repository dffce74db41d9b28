/*
 * Holds a user's id, nickname and photo, plus pwd and three gift numbers. Only id, nickname and
 * photo have setters; the other values keep what the object was filled with.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

/**
 * A user of a room or a friend request. The fields carry the keys of the JSON that Gson
 * fills them from (a room's user_list, a user's friend settings).
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_id;
	private String nickname;
	private String photo;
	private int pwd;
	private int gift_status;
	private int gift_num;
	private int gift_dou;

	/**
	 * Getter names differ from the field names: getUserId reads user_id and getNickName reads
	 * nickname, so the JSON keys follow the fields, not the accessors.
	 */
	public String getUserId() {
		return user_id;
	}

	public String getNickName() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public int getPwd() {
		return pwd;
	}

	public int getGift_status() {
		return gift_status;
	}

	public int getGift_num() {
		return gift_num;
	}

	public int getGift_dou() {
		return gift_dou;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public void setNickName(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * The no-argument constructor leaves every field null or 0; the two-argument one sets only the
	 * id and the nickname.
	 */
	public User() {
	}

	public User(String userId, String nickName) {
		this.user_id = userId;
		this.nickname = nickName;
	}
}
