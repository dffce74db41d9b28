/*
 * Holds one photo parsed from a reply. Only is_like, like_count and flower_num have setters, so
 * only the like state and the two counts can change after parsing.
 */
package com.sylera.ishow.request;

import java.io.Serializable;

/**
 * One photo of the discovery album, as Gson reads it from the reply's photo list (the keys of a
 * mood: msgid, user_id, img, photo, is_like, like_count, cmt_count, flower_num). img is the
 * full-size photo, photo its thumbnail.
 */
public class PhotoMessage implements Serializable {

	/**
	 * Gson maps these fields by name, so each name must match its reply key exactly; a renamed
	 * field stays at its default, null or 0.
	 */
	private String msgid;
	private String user_id;
	private String img;
	private String photo;
	private int is_like;
	private int like_count;
	private int cmt_count;
	private int flower_num;

	public String getMsgId() {
		return msgid;
	}

	public String getUserId() {
		return user_id;
	}

	public String getImg() {
		return img;
	}

	public String getPhoto() {
		return photo;
	}

	public int getIsLike() {
		return is_like;
	}

	public void setIsLike(int isLike) {
		this.is_like = isLike;
	}

	public int getLikeCount() {
		return like_count;
	}

	public void setLikeCount(int likeCount) {
		this.like_count = likeCount;
	}

	public int getCmtCount() {
		return cmt_count;
	}

	public int getFlowerNum() {
		return flower_num;
	}

	public void setFlowerNum(int flowerNum) {
		this.flower_num = flowerNum;
	}
}
