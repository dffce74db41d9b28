/*
 * One entry in a flower gift ranking: a user id string, a photo string and a count, held with
 * plain accessors and no ordering logic.
 */
package com.sylera.ishow.bean;

public class GiftFlowerRankBean {

	private String user_id;
	private String photo;
	private int num;

	public int getNum() {
		return num;
	}

	public String getPhoto() {
		return photo;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	

}
