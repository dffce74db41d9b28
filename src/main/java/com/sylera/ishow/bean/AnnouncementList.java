/*
 * An ArrayList of Announcement that also carries two int counters. The counters are set by hand
 * and are not updated by add or remove, so they can differ from size(); the inherited equals
 * ignores them.
 */
package com.sylera.ishow.bean;

import java.util.ArrayList;

/**
 * @ClassName: AnnouncementList
 * @Description: 系统消息列表
 */
public class AnnouncementList extends ArrayList<Announcement> {

	private int totalCount;
	private int newCount;

	public int getNewCount() {
		return newCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
