/*
 * Describes one banner advertisement: its title, addr and type strings plus several image url
 * variants. All are stored as plain strings with no fallback between the variants, so a null
 * variant stays null.
 */
package com.sylera.ishow.bean;

public class HomeAd {
	private String url_and_xh;
	/** 跳转类型 */
	private String type;
	/** 代表大图,不拉伸时使用 */
	private String url_and_h;
	private String addr;
	private String title;
	/** 代表超高清图 */
	private String url_and_xxh;
	/** 代表默认banner图 */
	private String url_and_m;

	public String getAddr() {
		return addr;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl_and_h() {
		return url_and_h;
	}

	public String getUrl_and_m() {
		return url_and_m;
	}

	public String getUrl_and_xh() {
		return url_and_xh;
	}

	public String getUrl_and_xxh() {
		return url_and_xxh;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl_and_h(String url_and_h) {
		this.url_and_h = url_and_h;
	}

	public void setUrl_and_m(String url_and_m) {
		this.url_and_m = url_and_m;
	}

	/**
	 * The parameter is named url_and_x, but its value is written to url_and_xh.
	 */
	public void setUrl_and_xh(String url_and_x) {
		this.url_and_xh = url_and_x;
	}

	public void setUrl_and_xxh(String url_and_xxh) {
		this.url_and_xxh = url_and_xxh;
	}

}
