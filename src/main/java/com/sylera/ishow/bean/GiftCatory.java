/*
 * Groups gifts under one named category with a tid. The getter returns the stored ArrayList
 * itself, so callers that add to it change the category.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 礼物分类
 */
public class GiftCatory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private int tid;
	private ArrayList<Gift> list;

	public ArrayList<Gift> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public int getTid() {
		return tid;
	}

	public void setList(ArrayList<Gift> list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}
}
