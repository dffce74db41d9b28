/*
 * Wraps the single badge string t, read through getT.
 */
package com.sylera.ishow.bean;

/**
 * A badge of a room user; t is "level|name", or "t" for none.
 */
public class Badge {

	private String t;

	public String getT() {
		return t;
	}
}
