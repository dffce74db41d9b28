package com.sylera.ishow.bean;

import java.io.Serializable;

/**
 * Server version and feature-switch data; int flags hold whatever numbers the server sends.
 */
public class Version implements Serializable {
	/**
	 * 最新版本号
	 */
	private String VersionCode;

	/**
	 * 下载地址
	 */
	private String DownloadAddress;

	/**
	 * 版本升级说明
	 */
	private String Descriptions;

	/**
	 * 是否打开活动
	 */
	private int checkLiveStudioCategory;

	/**
	 * 是否搜索城市
	 */
	private int checkCityCategory;

	/**
	 * 是否打开礼物主播抽奖
	 */
	private int checkGiftCategory;

	/**
	 * 是否打开主播抽奖
	 */
	private int checkGiftPattern;

	/**
	 * 否显示公告
	 */
	private int showNotice;

	/**
	 * 动态升级引导
	 */
	private int updateLevel;

	/**
	 * 当前时间戳
	 */
	private String timestamp;

	/**
	 * 是否强制升级
	 */
	private int forced;

	/**
	 * 环信密码
	 */
	private String imPwd;

	/**
	 * 注销退出
	 */
	private int isLoginout;
	/**
	 * 是否开启密码登录
	 */
	private int imPwdOpen;
	/**
	 * 登录提示
	 */
	private String loginTips;
	/**
	 * 登录取消
	 */
	private int loginToCancel = 1;

	/**
	 * 登录跳转到首页
	 */
	private int loginToIndex;

	/**
	 * @return the forced
	 */
	public int getForced() {
		return forced;
	}

	/**
	 * @return the descriptions
	 */
	public String getDescriptions() {
		return Descriptions;
	}

	/**
	 * @return the downloadAddress
	 */
	public String getDownloadAddress() {
		return DownloadAddress;
	}

	/**
	 * @return the showNotice
	 */
	public int getShowNotice() {
		return showNotice;
	}

	/**
	 * @return the timestamp
	 */
	public String getTimestamp() {
		// The timestamp is a raw String with no parsing or format check.
		return timestamp;
	}

	/**
	 * @return the updateLevel
	 */
	public int getUpdateLevel() {
		return updateLevel;
	}

	/**
	 * @return the versionCode
	 */
	public String getVersionCode() {
		// The version code is kept as a String, so comparing versions needs parsing by the caller.
		return VersionCode;
	}

	/**
	 * @return the isLoginout
	 */
	public int getIsLoginout() {
		return isLoginout;
	}
	
	/**
	 * @return the imPwdOpen
	 */
	public int getImPwdOpen() {
		return imPwdOpen;
	}

	/**
	 * @return the imPwd
	 */
	public String getImPwd() {
		// Returned as stored, with no decoding.
		return imPwd;
	}

	/**
	 * @return the loginToIndex
	 */
	public int getLoginToIndex() {
		return loginToIndex;
	}

	/**
	 * @param forced
	 *            the forced to set
	 */
	public void setForced(int forced) {
		this.forced = forced;
	}

	/**
	 * @param descriptions
	 *            the descriptions to set
	 */
	public void setDescriptions(String descriptions) {
		Descriptions = descriptions;
	}

	/**
	 * @param downloadAddress
	 *            the downloadAddress to set
	 */
	public void setDownloadAddress(String downloadAddress) {
		DownloadAddress = downloadAddress;
	}

	/**
	 * @param showNotice
	 *            the showNotice to set
	 */
	public void setShowNotice(int showNotice) {
		this.showNotice = showNotice;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @param updateLevel
	 *            the updateLevel to set
	 */
	public void setUpdateLevel(int updateLevel) {
		this.updateLevel = updateLevel;
	}

	/**
	 * @param isLoginout
	 *            the isLoginout to set
	 */
	public void setIsLoginout(int isLoginout) {
		this.isLoginout = isLoginout;
	}
	/**
	 * @param imPwdOpen
	 *            the imPwdOpen to set
	 */
	public void setImPwdOpen(int imPwdOpen) {
		this.imPwdOpen = imPwdOpen;
	}

	/**
	 * @param imPwd
	 *            the imPwd to set
	 */
	public void setImPwd(String imPwd) {
		this.imPwd = imPwd;
	}

	/**
	 * @param loginToIndex
	 *            the loginToIndex to set
	 */
	public void setLoginToIndex(int loginToIndex) {
		this.loginToIndex = loginToIndex;
	}

	/**
	 * @param versionCode
	 *            the versionCode to set
	 */
	public void setVersionCode(String versionCode) {
		VersionCode = versionCode;
	}

	/**
	 * @return the checkLiveStudioCategory
	 */
	public int getCheckLiveStudioCategory() {
		return checkLiveStudioCategory;
	}

	/**
	 * @param checkLiveStudioCategory
	 *            the checkLiveStudioCategory to set
	 */
	public void setCheckLiveStudioCategory(int checkLiveStudioCategory) {
		this.checkLiveStudioCategory = checkLiveStudioCategory;
	}

	/**
	 * @return the checkCityCategory
	 */
	public int getCheckCityCategory() {
		return checkCityCategory;
	}

	/**
	 * @param checkCityCategory
	 *            the checkCityCategory to set
	 */
	public void setCheckCityCategory(int checkCityCategory) {
		this.checkCityCategory = checkCityCategory;
	}

	/**
	 * @return the checkGiftCategory
	 */
	public int getCheckGiftCategory() {
		return checkGiftCategory;
	}

	/**
	 * @param checkGiftCategory
	 *            the checkGiftCategory to set
	 */
	public void setCheckGiftCategory(int checkGiftCategory) {
		this.checkGiftCategory = checkGiftCategory;
	}

	/**
	 * @return the checkGiftPattern
	 */
	public int getCheckGiftPattern() {
		return checkGiftPattern;
	}

	/**
	 * @param checkGiftPattern
	 *            the checkGiftPattern to set
	 */
	public void setCheckGiftPattern(int checkGiftPattern) {
		this.checkGiftPattern = checkGiftPattern;
	}

	/**
	 * @return the loginTips
	 */
	public String getLoginTips() {
		return loginTips;
	}

	/**
	 * @param loginTips
	 *            the loginTips to set
	 */
	public void setLoginTips(String loginTips) {
		this.loginTips = loginTips;
	}

	/**
	 * @return the loginToCancel
	 */
	public int getLoginToCancel() {
		// Defaults to 1 when never set, unlike every other int flag here, which defaults to 0.
		return loginToCancel;
	}

	/**
	 * @param loginToCancel
	 *            the loginToCancel to set
	 */
	public void setLoginToCancel(int loginToCancel) {
		this.loginToCancel = loginToCancel;
	}

	/**
	 * Prints fields only up to timestamp; imPwd, isLoginout, imPwdOpen, loginTips, loginToCancel
	 * and loginToIndex are left out.
	 */
	@Override
	public String toString() {
		return "Version [VersionCode=" + VersionCode + ", DownloadAddress="
				+ DownloadAddress + ", Descriptions=" + Descriptions
				+ ", checkLiveStudioCategory=" + checkLiveStudioCategory
				+ ", checkCityCategory=" + checkCityCategory
				+ ", checkGiftCategory=" + checkGiftCategory
				+ ", checkGiftPattern=" + checkGiftPattern + ", showNotice="
				+ showNotice + ", forced=" + forced + ", updateLevel="
				+ updateLevel + ", timestamp=" + timestamp + "]";
	}

}
