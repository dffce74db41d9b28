/*
 * A serializable holder of one announcement's title, content and time, read only through getters.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

/**
 * One announcement of an AnnouncementList.
 */
public class Announcement implements Serializable {

	/**
	 * The fixed serialization id; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String time;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
