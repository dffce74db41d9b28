/*
 * One labelled group of anchors: an int id, a display name and an ArrayList of Anchor, which is
 * returned by reference without copying.
 */
package com.sylera.ishow.bean;

import java.util.ArrayList;

public class HomeTag {

	private int id;
	private String name;
	private ArrayList<Anchor> list;
	public ArrayList<Anchor> getList() {
		return list;
	}
	public void setList(ArrayList<Anchor> list) {
		this.list = list;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	
}
