/*
 * Serializable price table with four String entries. Gson maps each entry to a JSON object key of
 * "1", "3", "6" or "12" through @SerializedName, so the key, not the Java field name, decides the
 * match.
 */
package com.sylera.ishow.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipAllBean implements Serializable {
	/**
	 * Renaming the field keeps the JSON key "1"; changing the annotation changes it, and keys with
	 * no match are left null.
	 */
	@SerializedName("1")
	private String oneMoth;
	@SerializedName("3")
	private String threeMoth;
	@SerializedName("6")
	private String sixMoth;
	/**
	 * Gson leaves this null when the "12" key is absent.
	 */
	@SerializedName("12")
	private String twelfMoth;

	/**
	 * 一个月
	 * 
	 * @return
	 */
	public String getOneMoth() {
		return oneMoth;
	}

	/**
	 * 6个月
	 * 
	 * @return
	 */
	public String getSixMoth() {
		return sixMoth;
	}

	/**
	 * 3个月
	 * 
	 * @return
	 */
	public String getThreeMoth() {
		return threeMoth;
	}

	/**
	 * 12个月
	 * 
	 * @return
	 */
	public String getTwelfMoth() {
		return twelfMoth;
	}

	/**
	 * 1个月
	 * 
	 * @param oneMoth
	 */
	public void setOneMoth(String oneMoth) {
		this.oneMoth = oneMoth;
	}

	/**
	 * 6个月
	 * 
	 * @param sixMoth
	 */
	public void setSixMoth(String sixMoth) {
		this.sixMoth = sixMoth;
	}

	/**
	 * 3个月
	 * 
	 * @param threeMoth
	 */
	public void setThreeMoth(String threeMoth) {
		this.threeMoth = threeMoth;
	}

	/**
	 * 12个月
	 * 
	 * @param twelfMoth
	 */
	public void setTwelfMoth(String twelfMoth) {
		this.twelfMoth = twelfMoth;
	}
}
