/*
 * A read-only holder of one goods item's id, name and cost, all three kept as strings.
 */
package com.sylera.ishow.bean;

/**
 * A goods item of the points store (do=integralGoods); gid is what do=integralExchange takes.
 */
public class GoodsInfo {

	private String gid;
	private String name;
	/** The points the goods cost. */
	private String score;

	public String getGid() {
		return gid;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}
}
