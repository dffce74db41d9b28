/*
 * Mutable holder for four string values (green, red, blue, all), each paired with its own
 * ArrayList of NameValue entries. Each getter returns the stored reference and each setter stores
 * the given reference unchanged, so no copies are made. A caller that changes a list after passing
 * it in or reading it out is therefore changing this object's state.
 */
package com.sylera.ishow.bean;

import java.util.ArrayList;

public class SolnotorVip {
	private String green;
	private String red;
	private String blue;
	private String all;
	/**
	 * Every list stays null until its setter runs, so readers must check for null before
	 * iterating.
	 */
	private ArrayList<NameValue> grSpecialList;
	private ArrayList<NameValue> redSpecialList;
	private ArrayList<NameValue> blueSpecialList;
	private ArrayList<NameValue> allSpecialList;

	public String getAll() {
		return all;
	}

	public ArrayList<NameValue> getAllSpecialList() {
		return allSpecialList;
	}

	public String getBlue() {
		return blue;
	}

	public ArrayList<NameValue> getBlueSpecialList() {
		return blueSpecialList;
	}

	public ArrayList<NameValue> getGrSpecialList() {
		return grSpecialList;
	}

	public String getGreen() {
		return green;
	}

	public String getRed() {
		return red;
	}

	public ArrayList<NameValue> getRedSpecialList() {
		return redSpecialList;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public void setAllSpecialList(ArrayList<NameValue> allSpecialList) {
		this.allSpecialList = allSpecialList;
	}

	public void setBlue(String blue) {
		this.blue = blue;
	}

	public void setBlueSpecialList(ArrayList<NameValue> blueSpecialList) {
		this.blueSpecialList = blueSpecialList;
	}

	public void setGrSpecialList(ArrayList<NameValue> grSpecialList) {
		this.grSpecialList = grSpecialList;
	}

	public void setGreen(String green) {
		this.green = green;
	}

	public void setRed(String red) {
		this.red = red;
	}

	public void setRedSpecialList(ArrayList<NameValue> redSpecialList) {
		this.redSpecialList = redSpecialList;
	}

	/**
	 * Only green, red and blue appear in this text; all and the four lists are not printed.
	 */
	@Override
	public String toString() {
		return "VipPrices [green=" + green + ", red=" + red + ", blue=" + blue
				+ "]";
	}
}
