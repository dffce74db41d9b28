/*
 * Pairs a score string with a list of GoodsInfo entries; both are stored and returned as given,
 * with no copying.
 */
package com.sylera.ishow.bean;

import java.util.List;

public class GoodsItem {
	
	private String score;
	
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	private List<GoodsInfo> goodsList;
	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

}
