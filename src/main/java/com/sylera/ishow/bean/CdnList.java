/*
 * Holds two String arrays by reference; each stays null until set, and the caller and this object
 * share the same arrays.
 */
package com.sylera.ishow.bean;

public class CdnList {
	private String[] bak;
	private String[] sug;

	public String[] getBak() {
		return bak;
	}

	public String[] getSug() {
		return sug;
	}

	public void setBak(String[] bak) {
		this.bak = bak;
	}

	public void setSug(String[] sug) {
		this.sug = sug;
	}

}
