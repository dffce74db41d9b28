/*
 * Carries one draw-and-guess round; drawid, size and type can be set, while time is only read.
 */
package com.sylera.ishow.bean;

/**
 * A draw-and-guess round: the drawing id, the length and type of the answer, the seconds
 * it lasts.
 */
public class DrawResult {

	private String drawid;
	private int size;
	private String type;
	/**
	 * time has no setter, so it keeps the value it was filled with, or 0 if none.
	 */
	private int time;

	public String getDrawid() {
		return drawid;
	}

	public int getSize() {
		return size;
	}

	public String getType() {
		return type;
	}

	public int getTime() {
		return time;
	}

	public void setDrawid(String drawid) {
		this.drawid = drawid;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setType(String type) {
		this.type = type;
	}
}
