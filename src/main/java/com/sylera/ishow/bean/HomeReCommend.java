/*
 * Groups home recommendation data: a label list of HomeTag, an ad list, and two Anchor lists named
 * popular and top. Each list is stored and returned by reference.
 */
package com.sylera.ishow.bean;

import java.util.ArrayList;

public class HomeReCommend {
	private ArrayList<HomeTag> labelList;
	/**
	 * adList is a raw ArrayList, so its element type is unchecked and readers must cast each
	 * element.
	 */
	private ArrayList adList;
	private ArrayList<Anchor> popularList;
	private ArrayList<Anchor> topList;
	public ArrayList getAdList() {
		return adList;
	}
	public ArrayList<HomeTag> getLabelList() {
		return labelList;
	}
	public ArrayList<Anchor> getPopularList() {
		return popularList;
	}
	public ArrayList<Anchor> getTopList() {
		return topList;
	}
	public void setAdList(ArrayList adList) {
		this.adList = adList;
	}
	public void setLabelList(ArrayList<HomeTag> labelList) {
		this.labelList = labelList;
	}
	public void setPopularList(ArrayList<Anchor> popularList) {
		this.popularList = popularList;
	}
	public void setTopList(ArrayList<Anchor> topList) {
		this.topList = topList;
	}
	
	

}
