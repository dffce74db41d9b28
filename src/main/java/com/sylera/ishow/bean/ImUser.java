/*
 * Holds one IM account record: a user_id plus the em_user, em_pwd, em_uuid and status strings. All
 * are plain strings kept as given with no checks, so unset fields stay null.
 */
package com.sylera.ishow.bean;

/**
 * IM用户
 */
public class ImUser {
	private String user_id;
	private String em_user;
	private String em_pwd;
	private String em_uuid;
	private String status;

	public String getEm_pwd() {
		return em_pwd;
	}

	public String getEm_user() {
		return em_user;
	}

	public String getEm_uuid() {
		return em_uuid;
	}

	public String getStatus() {
		return status;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setEm_pwd(String em_pwd) {
		this.em_pwd = em_pwd;
	}

	public void setEm_user(String em_user) {
		this.em_user = em_user;
	}

	public void setEm_uuid(String em_uuid) {
		this.em_uuid = em_uuid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
