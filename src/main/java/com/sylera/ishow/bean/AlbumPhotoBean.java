/*
 * Serializable record of one photo entry, holding ids, text, counters and user flags, each exposed
 * through a getter and setter that pass the value straight through.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

/**
 * With the serial warning suppressed and no serialVersionUID declared, Java computes the stream
 * version from the class shape, so adding, removing or retyping a field makes instances serialized
 * by older builds fail to deserialize.
 */
@SuppressWarnings("serial")
public class AlbumPhotoBean implements Serializable {
	private String user_id;
	private String msg_id;
	private String ctime;
	private String text;
	/**
	 * cmt_count, follow_count and like_count are Strings while flower_num is an int, so arithmetic
	 * on the String counters needs a parse that copes with null or non-numeric text.
	 */
	private String cmt_count;
	private String follow_count;
	private String img;
	private String nickname;
	private int flower_num;
	/**
	 * is_like and is_follow are Strings rather than booleans, so callers test them by comparing
	 * text, and an unset value is null rather than false.
	 */
	private String is_like;
	private String is_follow;
	private String like_count;

	public String getCmt_count() {
		return cmt_count;
	}

	public String getCtime() {
		return ctime;
	}

	public int getFlower_num() {
		return flower_num;
	}

	public String getFollow_count() {
		return follow_count;
	}

	public String getImg() {
		return img;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public String getIs_like() {
		return is_like;
	}

	public String getLike_count() {
		return like_count;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getText() {
		return text;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setCmt_count(String cmt_count) {
		this.cmt_count = cmt_count;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setFlower_num(int flower_num) {
		this.flower_num = flower_num;
	}

	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
