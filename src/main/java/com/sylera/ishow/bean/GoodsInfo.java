package com.sylera.ishow.bean;

/**
 * A goods item of the points store (do=integralGoods); gid is what do=integralExchange takes.
 */
public class GoodsInfo {

	private String gid;

	public String getGid() {
		return gid;
	}
}
