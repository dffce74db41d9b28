/*
 * Holds garden sunshine settings and today's counters as plain int fields: amounts claimed today,
 * per-minute and per-yuan rates for sunshine and cards, the sunshine cap, the daily claim time,
 * stored cards and a limit value. Each getter returns its field unchanged and each setter
 * overwrites it. Nothing here checks that today's sunshine stays under sunPrgMax.
 */
package com.sylera.ishow.bean;

public class Garden {

	/** 今日已领阳光 */
	private int sunNum;
	/** 1领阳光分钟数 */
	private int firstTimeNum;
	/** 今日已领阳光卡片数量 */
	private int sunCardNum;
	/** 阳光上限 */
	private int sunPrgMax;
	/** 一元=? 阳光 */
	private int secondSunNum;
	/** 1元->? 卡片 */
	private int secondCardNum;
	/** 1元领取?分钟 */
	private int secondTimeNum;
	/** 存量卡片 */
	private int userStore;
	/** 一分钟=? 阳光 */
	private int firstSunNum;
	/** 1分钟领? 卡片 */
	private int firstCardNum;
	/** 每天领取时长 */
	private int liveTimeNum;
	/** 领取阳光限制 */
	private int isLimit;
	
	

	public int getFirstCardNum() {
		return firstCardNum;
	}

	public int getFirstSunNum() {
		return firstSunNum;
	}

	public int getFirstTimeNum() {
		return firstTimeNum;
	}

	/**
	 * isLimit is an int rather than a boolean. The class gives no meaning to any particular value
	 * and never sets it itself.
	 */
	public int getIsLimit() {
		return isLimit;
	}

	public int getLiveTimeNum() {
		return liveTimeNum;
	}

	public int getSecondCardNum() {
		return secondCardNum;
	}

	public int getSecondSunNum() {
		return secondSunNum;
	}

	public int getSecondTimeNum() {
		return secondTimeNum;
	}

	public int getSunCardNum() {
		return sunCardNum;
	}

	public int getSunNum() {
		return sunNum;
	}

	public int getSunPrgMax() {
		return sunPrgMax;
	}

	/**
	 * userStore and sunCardNum are independent here; neither setter adjusts the other.
	 */
	public int getUserStore() {
		return userStore;
	}

	public void setFirstCardNum(int firstCardNum) {
		this.firstCardNum = firstCardNum;
	}

	public void setFirstSunNum(int firstSunNum) {
		this.firstSunNum = firstSunNum;
	}

	public void setFirstTimeNum(int firstTimeNum) {
		this.firstTimeNum = firstTimeNum;
	}

	public void setIsLimit(int isLimit) {
		this.isLimit = isLimit;
	}

	public void setLiveTimeNum(int liveTimeNum) {
		this.liveTimeNum = liveTimeNum;
	}

	public void setSecondCardNum(int secondCardNum) {
		this.secondCardNum = secondCardNum;
	}

	public void setSecondSunNum(int secondSunNum) {
		this.secondSunNum = secondSunNum;
	}
	public void setSecondTimeNum(int secondTimeNum) {
		this.secondTimeNum = secondTimeNum;
	}


	public void setSunCardNum(int sunCardNum) {
		this.sunCardNum = sunCardNum;
	}

	public void setSunNum(int sunNum) {
		this.sunNum = sunNum;
	}

	public void setSunPrgMax(int sunPrgMax) {
		this.sunPrgMax = sunPrgMax;
	}

	public void setUserStore(int userStore) {
		this.userStore = userStore;
	}

}
