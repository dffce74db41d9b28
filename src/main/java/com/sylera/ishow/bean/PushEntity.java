/*
 * A read-only push message: an int type that picks the target, a title, text and image, and either
 * a URL or a room user id as the target.
 */
package com.sylera.ishow.bean;

/**
 * A push message: its type (1 room, 3 web page, 7 anchor page...), texts and targets.
 */
public class PushEntity {

	private int type;
	private String title;
	private String text;
	private String img;
	private String url;
	private String room_user_id;

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public String getRoom_user_id() {
		return room_user_id;
	}
}
