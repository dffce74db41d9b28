/*
 * Holds one award: id, name, image URL, title, winning user, level and time. Every field but the
 * user has a setter, but the id and name have no getters.
 */
package com.sylera.ishow.bean;

/**
 * A treasure-box award (do=getTjhcAward) or an award that the room chat announces.
 */
public class Award {

	private String award_id;
	private String award_name;
	private String url;
	private String title;
	/**
	 * user_id has no setter, so only a reflective filler such as a JSON parser can give it a
	 * value.
	 */
	private String user_id;
	private int level;
	private int time;

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getUser_id() {
		return user_id;
	}

	public int getLevel() {
		return level;
	}

	public int getTime() {
		return time;
	}

	public void setAward_id(String award_id) {
		this.award_id = award_id;
	}

	public void setAward_name(String award_name) {
		this.award_name = award_name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
