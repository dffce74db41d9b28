/*
 * Mutable record for one event entry, holding text fields, a show-comments flag and a ListView
 * reference, each with an accessor that passes the value straight through.
 */
package com.sylera.ishow.bean;

import android.widget.ListView;

public class AnchorEvent {
	private String nickname;
	private String img;
	private String text;
	/**
	 * Keeps an Android view inside the data object. While this bean is reachable it keeps the
	 * ListView, and the Context that view holds, from being garbage collected.
	 */
	private ListView cmtlist;
	private String ctime;
	private String cnt_count;
	private boolean isShowCmt;
	private String msgid;

	public ListView getCmtlist() {
		return cmtlist;
	}

	public String getCnt_count() {
		return cnt_count;
	}

	public String getCtime() {
		return ctime;
	}

	public String getImg() {
		return img;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getText() {
		return text;
	}

	/**
	 * The boolean accessors follow the JavaBean is and set pair for a property named showCmt; the
	 * flag stays false until setShowCmt(true) is called.
	 */
	public boolean isShowCmt() {
		return isShowCmt;
	}

	public void setCmtlist(ListView cmtlist) {
		this.cmtlist = cmtlist;
	}

	public void setCnt_count(String cnt_count) {
		this.cnt_count = cnt_count;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setShowCmt(boolean isShowCmt) {
		this.isShowCmt = isShowCmt;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Prints only nickname, img, text, ctime and cnt_count; cmtlist, msgid and the flag are left
	 * out.
	 */
	@Override
	public String toString() {
		return "AnchorEvent [nickname=" + nickname + ", img=" + img + ", text="
				+ text + ", ctime=" + ctime + ", cnt_count=" + cnt_count + "]";
	}

}
