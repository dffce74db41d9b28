/*
 * A read-only title and description pair with no setters.
 */
package com.sylera.ishow.bean;

/**
 * A VIP privilege or VIP state: a title and its description.
 */
public class NameValue {

	private String title;
	private String desc;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
