/*
 * Carries one online configuration snapshot: a timestamp string, a refresh interval, a nickname, a
 * badge map from string keys to integer counts, a system message object and an account-guide flag.
 * Setters keep the references they are given and getters hand them back. A caller that changes the
 * returned badge map therefore changes this object's state.
 */
package com.sylera.ishow.bean;

import java.util.Map;

public class ConfigOnLine {
	/** 时间戳 */
	private String timesTamp;
	/** 刷新时间 */
	private int refreshTime;
	/** 昵称 */
	private String nickName;
	/** 徽章 */
	private Map<String, Integer> badgeMap;
	/** 系统消息 */
	private SysMsgInfo sysMsgInfo;
	/** 是否显示账号引导 */
	private boolean accountGuide;

	public Map<String, Integer> getBadgeMap() {
		return badgeMap;
	}

	public String getNickName() {
		return nickName;
	}

	public int getRefreshTime() {
		return refreshTime;
	}

	public SysMsgInfo getSysMsgInfo() {
		return sysMsgInfo;
	}

	public String getTimesTamp() {
		return timesTamp;
	}

	public boolean isAccountGuide() {
		return accountGuide;
	}

	public void setAccountGuide(boolean accountGuide) {
		this.accountGuide = accountGuide;
	}

	public void setBadgeMap(Map<String, Integer> badgeMap) {
		this.badgeMap = badgeMap;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRefreshTime(int refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setSysMsgInfo(SysMsgInfo sysMsgInfo) {
		this.sysMsgInfo = sysMsgInfo;
	}

	public void setTimesTamp(String timesTamp) {
		this.timesTamp = timesTamp;
	}

	@Override
	public String toString() {
		return String.format(
				"ConfigOnLine [timesTamp=%s, refreshTime=%s, nickName=%s, badgeMap=%s, sysMsgInfo=%s]",
				timesTamp, refreshTime, nickName, badgeMap, sysMsgInfo);
	}

}
