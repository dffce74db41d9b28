package com.sylera.ishow.bean;

import java.io.Serializable;

/**
 * Login result for an open-platform user; every field except result starts as null.
 */
public class WeiBoUserBean implements Serializable {

	/**
	 * 用户id
	 */
	private String uid;
	/**
	 * 用户昵称
	 */
	private String name;
	/**
	 * 用户登录token凭证
	 */
	private String token;
	/**
	 * token有效期
	 */
	private String expiredTime;
	/**
	 * 用户来源类型
	 */
	private String tag;
	/**
	 * 开放平台授权码
	 */
	private String openid;
	/**
	 * 解析json后处理的结果
	 */
	private String result = "";

	/**
	 * @return the expiredTime
	 */
	public String getExpiredTime() {
		return expiredTime;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the openid
	 */
	public String getOpenid() {
		return openid;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		// Starts as an empty string, not null, so it is null only after setResult(null).
		return result;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @param expiredTime
	 *            the expiredTime to set
	 */
	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param openid
	 *            the openid to set
	 */
	public void setOpenid(String openid) {
		this.openid = openid;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Prints every field except result.
	 */
	@Override
	public String toString() {
		return "WeiBoUserBean [uid=" + uid + ", name=" + name + ", token="
				+ token + ", expiredTime=" + expiredTime + ", tag=" + tag
				+ ", openid=" + openid + "]";
	}

}
