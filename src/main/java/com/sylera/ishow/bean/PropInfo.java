/*
 * A read-only holder of one bag prop: car id, name, image, expiry and status, all kept as strings.
 */
package com.sylera.ishow.bean;

/**
 * A prop (a car) of the user's bag; status "1" is in use, "0" is not.
 */
public class PropInfo {

	private String carid;
	private String name;
	private String img;
	private String expire;
	/**
	 * status is a string, so compare it with "1" or "0" rather than as a number.
	 */
	private String status;

	public String getCarid() {
		return carid;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getExpire() {
		return expire;
	}

	public String getStatus() {
		return status;
	}
}
