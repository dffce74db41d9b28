/*
 * Describes a banner gift entry with a name, a picture value read from the JSON key flag, and a
 * count. It can be built empty for Gson or filled through the three-argument constructor.
 */
package com.sylera.ishow.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftTemplateBean implements Serializable {
	private static final long serialVersionUID = 8572302427106469287L;

	public GiftTemplateBean() {
		super();
	}

	public GiftTemplateBean(String name, int num, String picName) {
		super();
		this.name = name;
		this.num = num;
		this.picName = picName;
	}

	private String name;
	// 网头礼物图的url
	@SerializedName("flag")
	private String picName;
	// 当前网头礼物的数量
	private int num;

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getPicName() {
		return picName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPicName(String url) {
		this.picName = url;
	}

	/**
	 * Formats the name and count for display; for example, name Rose with num 3 gives Rose(3个).
	 */
	public String toGiftString() {
		return String.format("%s(%s个)", name, num);
	}

	@Override
	public String toString() {
		return "GiftTemplateBean [name=" + name + ", picName=" + picName
				+ ", num=" + num + "]";
	}

}
