/*
 * Carries four int values set and read through plain accessors, each 0 until its setter is called.
 */
package com.sylera.ishow.bean;

public class RedPaperInfo {
	
	private int step;
	private int time;
	/**
	 * time and time2 are separate ints with no rule here tying one to the other.
	 */
	private int time2;
	private int game_id;
	
	public int getGame_id() {
		return game_id;
	}
	public int getStep() {
		return step;
	}
	public int getTime() {
		return time;
	}
	public int getTime2() {
		return time2;
	}
	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public void setTime2(int time2) {
		this.time2 = time2;
	}
}
