/*
 * Holds one song entry as six strings, such as its id, name, author, requester nickname, a time
 * string and a status, and is serializable because all its fields are strings.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

public class Song implements Serializable{
	private String author;
	/**
	 * dtime is kept as text, not a date type, so ordering or comparing times needs parsing by the
	 * caller.
	 */
	private String dtime;
	private String nickname;
	private String songid;
	private String songsname;
	/**
	 * status is a string, so checks against it must compare text, not numbers.
	 */
	private String status;
	
	public String getAuthor() {
		return author;
	}
	public String getDtime() {
		return dtime;
	}
	public String getNickname() {
		return nickname;
	}
	public String getSongid() {
		return songid;
	}
	public String getSongsname() {
		return songsname;
	}
	public String getStatus() {
		return status;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setSongid(String songid) {
		this.songid = songid;
	}
	public void setSongsname(String songsname) {
		this.songsname = songsname;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
