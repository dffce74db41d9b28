/*
 * Holds an image string and a message string for each of two cases, "live" and "task", through
 * plain accessors.
 */
package com.sylera.ishow.bean;

public class ShareDataBean {

	/**
	 * The four fields are independent; nothing here requires an image to come with its matching
	 * message.
	 */
	private String img_live;
	private String img_task;
	private String msg_live;
	private String msg_task;
	public String getImg_live() {
		return img_live;
	}
	public String getImg_task() {
		return img_task;
	}
	public String getMsg_live() {
		return msg_live;
	}
	public String getMsg_task() {
		return msg_task;
	}
	public void setImg_live(String img_live) {
		this.img_live = img_live;
	}
	public void setImg_task(String img_task) {
		this.img_task = img_task;
	}
	public void setMsg_live(String msg_live) {
		this.msg_live = msg_live;
	}
	public void setMsg_task(String msg_task) {
		this.msg_task = msg_task;
	}
	
}
