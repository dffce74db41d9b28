/*
 * A read-only lottery win: nickname, time, prize image URL and bei, all kept as strings.
 */
package com.sylera.ishow.bean;

/**
 * A lottery win of the win record list: who won, when, the prize image and multiple.
 */
public class WinRecInfo {

	private String nickname;
	private String time;
	private String url;
	private String bei;

	public String getNickname() {
		return nickname;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public String getBei() {
		return bei;
	}
}
