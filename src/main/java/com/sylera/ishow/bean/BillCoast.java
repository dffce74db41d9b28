/*
 * Record of four Strings for one bill entry with pass-through accessors; dou is kept as text, so
 * any numeric use needs a parse that handles null.
 */
package com.sylera.ishow.bean;

public class BillCoast {
	private String time;
	private String desc;
	private String useto;
	private String dou;

	public String getDesc() {
		return desc;
	}

	public String getDou() {
		return dou;
	}

	public String getTime() {
		return time;
	}

	public String getUseto() {
		return useto;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDou(String dou) {
		this.dou = dou;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUseto(String useto) {
		this.useto = useto;
	}

}
