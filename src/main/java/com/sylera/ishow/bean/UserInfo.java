package com.sylera.ishow.bean;

import java.io.Serializable;

/**
 * 用户实体
 * 
 */

public class UserInfo implements Serializable {

	/** 用户头像 */
	private String header;
	/** 昵称 */
	private String nickname;
	/** 用户ID */
	private String user_id;
	/** 环信用戶名 */
	private String em_user;
	/** 环信用户UUID */
	private String em_uuid;

	private int unreadMsgCount;
	private String photo;

	public UserInfo() {
		super();
	}

	public String getHeader() {
		return header;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	@Override
	public boolean equals(Object o) {
		// Two users are equal when their user_id values match; this object's user_id must be
		// non-null or this throws NullPointerException.
		return (o == null || !(o instanceof UserInfo)) ? false : getUser_id()
				.equals(((UserInfo) o).getUser_id());
	}

	@Override
	public int hashCode() {
		// Hashes on em_user, not user_id, so em_user must be non-null before use in hash
		// collections.
		return getEm_user().hashCode() * 17;
	}

	/**
	 * @return the user_id
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * @return the em_user
	 */
	public String getEm_user() {
		return em_user;
	}

	/**
	 * @return the em_uuid
	 */
	public String getEm_uuid() {
		return em_uuid;
	}

	/**
	 * @param user_id
	 *            the user_id to set
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * @param em_user
	 *            the em_user to set
	 */
	public void setEm_user(String em_user) {
		this.em_user = em_user;
	}

	/**
	 * @param em_uuid
	 *            the em_uuid to set
	 */
	public void setEm_uuid(String em_uuid) {
		this.em_uuid = em_uuid;
	}

	@Override
	public String toString() {
		// Shows nickname, falling back to user_id only when nickname is null; an empty nickname is
		// returned as is.
		return this.nickname == null ? this.user_id : this.nickname;
	}
}
