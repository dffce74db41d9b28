/*
 * Holds one gift-send record as five strings plus the related Anchor, and can be serialized as a
 * whole.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

/**
 * 函数名称： {@link SendRecord} 
 * 功能说明：礼物赠送实体
 */
public class SendRecord implements Serializable {

	private String gid;
	private String time;
	private String gname;
	private String amount;
	private String dou;
	/**
	 * anchor has package access as well as accessors, so classes in this package can use it
	 * directly; serializing a SendRecord also writes the Anchor.
	 */
	Anchor anchor;

	public String getAmount() {
		return amount;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public String getDou() {
		return dou;
	}

	public String getGid() {
		return gid;
	}

	public String getGname() {
		return gname;
	}

	public String getTime() {
		return time;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	public void setDou(String dou) {
		this.dou = dou;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
