/*
 * Holds one message-box entry: its title, content, time added, status, and the type and link that
 * are taken from the content's action.
 */
package com.sylera.ishow.bean;

/**
 * A message of the user's message box (do=getMsg). type and link are taken from the
 * action in the content.
 */
public class SolnotorMessage {

	private String title;
	private String content;
	private String add_time;
	private int status;
	private String type;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public int getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getLink() {
		return link;
	}

	/**
	 * content, status, type and link have setters, so a caller can rewrite them after parsing;
	 * title and add_time keep the values they were filled with.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
