/*
 * Holds one chat message as its text plus four string arrays, and prints all five through toString
 * for logging.
 */
package com.sylera.ishow.bean;

import java.util.Arrays;

/**
 * 函数名称：{@link RoomMsg}  
 * 功能说明：聊天消息
 */
public class RoomMsg {

	private String	msg;
	/**
	 * The arrays are stored and returned as the same references, so editing a returned array
	 * changes this message.
	 */
	private String[]	action;
	private String[]	title;
	private String[]	link;
	private String[]	keyword;

	public String[] getAction() {
		return action;
	}

	public String[] getKeyword() {
		return keyword;
	}

	public String[] getLink() {
		return link;
	}

	public String getMsg() {
		return msg;
	}

	public String[] getTitle() {
		return title;
	}

	public void setAction(String[] action) {
		this.action = action;
	}

	public void setKeyword(String[] keyword) {
		this.keyword = keyword;
	}

	public void setLink(String[] link) {
		this.link = link;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTitle(String[] title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for an unset array, so this runs safely before any setter
		// is called.
		return "RoomMsg [action=" + Arrays.toString(action) + ", title="
				+ Arrays.toString(title) + ", link=" + Arrays.toString(link)
				+ ", keyword=" + Arrays.toString(keyword) + ", msg=" + msg
				+ "]";
	}

}
