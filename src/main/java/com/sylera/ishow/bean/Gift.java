/*
 * Describes one sendable gift as a Serializable bean. It holds the identifiers gid and tid, a
 * name, dou, url, gnum and zs values and a multiplier. It also holds UI flags for lucky, selected
 * and locked state, plus per-gift tips and an icon. toLuckGift lets code treat a Gift as a
 * LuckGift.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

public class Gift implements Serializable {
	private int gid;
	private String gname;
	private int dou;
	private String url;
	private int tid;
	private int gnum;

	private int zs;

	/**
	 * mult starts at 1 and the three flags start false. A Gift built without setters is therefore
	 * a non-lucky, unselected, unlocked item with multiplier 1.
	 */
	private int mult = 1;
	private boolean isLuckGift = false;
	// 是否为当前礼物的选中状态
	private boolean isSelected = false;
	// 是否锁定
	private boolean isLocked = false;

	// 每个礼物对应的提示语
	private String tips;
	// 每个礼物的缩略图链接地址
	private String icon;

	/**
	 * A plain downcast that returns the same object. It throws ClassCastException when the runtime
	 * type is not LuckGift, whatever isLuckGift says.
	 */
	public static LuckGift toLuckGift(Gift gift) {
		return (LuckGift) gift;
	}

	public int getDou() {
		return dou;
	}

	public int getGid() {
		return gid;
	}

	public String getGname() {
		return gname;
	}

	public int getGnum() {
		return gnum;
	}

	public String getIcon() {
		return icon;
	}

	public int getMult() {
		return mult;
	}

	public int getTid() {
		return tid;
	}

	public String getTips() {
		return tips;
	}

	public String getUrl() {
		return url;
	}

	public int getZs() {
		return zs;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public boolean isLuckGift() {
		return isLuckGift;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setDou(int dou) {
		this.dou = dou;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public void setGnum(int gnum) {
		this.gnum = gnum;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public void setLuckGift(boolean isLuckGift) {
		this.isLuckGift = isLuckGift;
	}

	public void setMult(int mult) {
		this.mult = mult;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setZs(int zs) {
		this.zs = zs;
	}

	@Override
	public String toString() {
		// tid, the three flags, tips and icon are left out of this string.
		return String
				.format("Gift [gid=%s, gname=%s, dou=%s, url=%s, gnum=%s, zs=%s, mult=%s]",
						gid, gname, dou, url, gnum, zs, mult);
	}

}
