/*
 * Mutable holder for five String fields with plain getters and setters. It has no toString or
 * Serializable marker, unlike several neighbouring beans.
 */
package com.sylera.ishow.bean;

public class VoteImgInfo {
	private String icon;
	private String imgb;
	private String imgc;
	private String imgm;
	private String imgr;
	public String getIcon() {
		return icon;
	}
	public String getImgb() {
		return imgb;
	}
	public String getImgc() {
		return imgc;
	}
	public String getImgm() {
		return imgm;
	}
	public String getImgr() {
		return imgr;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setImgb(String imgb) {
		this.imgb = imgb;
	}
	public void setImgc(String imgc) {
		this.imgc = imgc;
	}
	public void setImgm(String imgm) {
		this.imgm = imgm;
	}
	public void setImgr(String imgr) {
		this.imgr = imgr;
	}
	
	
}
