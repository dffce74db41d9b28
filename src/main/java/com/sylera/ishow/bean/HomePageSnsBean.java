/*
 * Pairs a photo id with its image URL; both have setters, so a caller can build the "more" tile
 * itself.
 */
package com.sylera.ishow.bean;

/**
 * One photo of an anchor's home page; id "-1" marks the "more" tile.
 */
public class HomePageSnsBean {

	private String id;
	private String img;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
