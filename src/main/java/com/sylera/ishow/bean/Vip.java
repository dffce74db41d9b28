/*
 * Plain mutable record with four String fields. The start and end times are stored as given, with
 * no parsing or ordering check, and toString prints all four fields.
 */
package com.sylera.ishow.bean;

public class Vip {
	private String id;
	private String vip_type;
	private String endtime;
	private String starttime;

	public String getEndtime() {
		return endtime;
	}

	public String getId() {
		return id;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getVip_type() {
		return vip_type;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setVip_type(String vip_type) {
		this.vip_type = vip_type;
	}

	@Override
	public String toString() {
		return "Vip [id=" + id + ", vip_type=" + vip_type + ", endtime="
				+ endtime + ", starttime=" + starttime + "]";
	}
}
