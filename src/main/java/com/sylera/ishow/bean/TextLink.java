/*
 * Holds one link inside text: a URL, a type, keywords, a title string and an int start position.
 */
package com.sylera.ishow.bean;

public class TextLink {
	
	private String url;
	private String type;
	private String keywords;
	/**
	 * The field and its accessors keep the spelling tiltle, so anything matching it by name must
	 * use that spelling.
	 */
	private String tiltle;
	/**
	 * start is an int offset that defaults to 0, so an unset link reads as starting at the first
	 * character.
	 */
	private int start;
	
	public String getKeywords() {
		return keywords;
	}
	public int getStart() {
		return start;
	}
	public String getTiltle() {
		return tiltle;
	}
	public String getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public void setTiltle(String tiltle) {
		this.tiltle = tiltle;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
