/*
 * A ranking tab whose name and tid are set only by the constructor; no setters exist.
 */
package com.sylera.ishow.bean;

/**
 * A ranking tab: its name and the type id that the ranking request takes.
 */
public class RankType {

	private String name;
	private int tid;

	public String getName() {
		return name;
	}

	public int getTid() {
		return tid;
	}

	public RankType(String name, int tid) {
		this.name = name;
		this.tid = tid;
	}
}
