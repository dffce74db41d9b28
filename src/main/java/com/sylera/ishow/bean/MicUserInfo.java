/*
 * A read-only pair of a user id and a stream URL, with no setters.
 */
package com.sylera.ishow.bean;

/**
 * A user on the microphone of a multi-anchor room, with the URL of his stream.
 */
public class MicUserInfo {

	private String user_id;
	private String url;

	public String getUser_id() {
		return user_id;
	}

	public String getUrl() {
		return url;
	}
}
