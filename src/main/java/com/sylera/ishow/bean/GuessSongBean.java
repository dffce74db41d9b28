/*
 * A read-only holder of a round's time, nickname, winner count and status, all kept as strings,
 * including the count.
 */
package com.sylera.ishow.bean;

/**
 * A guess-the-song round of the record list.
 */
public class GuessSongBean {

	private String time;
	private String nickname;
	private String winner_count;
	private String status;

	public String getTime() {
		return time;
	}

	public String getNickname() {
		return nickname;
	}

	public String getWinner_count() {
		return winner_count;
	}

	public String getStatus() {
		return status;
	}
}
